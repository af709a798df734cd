/*
 * Plain holder for a count, start and elapsed times, and flags.
 */
package com.welmeto;

final class TimeRecord
{
    int count;
    long elapsedTime;
    short flags;
    long startTime;
}
