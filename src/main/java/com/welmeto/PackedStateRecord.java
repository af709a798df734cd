/*
 * Plain mutable record of seven fields with no behavior of its own.
 */
package com.welmeto;

final class PackedStateRecord
{
    byte flag;
    int  count;
    int  distance;
    byte kind;
    int  mode;
    long startTime;
    long endTime;
}
