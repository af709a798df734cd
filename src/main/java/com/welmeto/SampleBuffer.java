/*
 * Holds a byte flag and a fixed array of fifty int values.
 */
package com.welmeto;

final class SampleBuffer
{
  byte flag;
  int[] values = new int[50];
}
