/*
 * Plain mutable holder of seven fields; it declares no methods.
 */
package com.welmeto;

final class StatusRecord
{
    byte kind;
    int  count;
    int  offset;
    int  limit;
    int  index;
    long startTime;
    long endTime;
}
