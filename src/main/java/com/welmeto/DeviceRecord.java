package com.welmeto;

final class DeviceRecord
{
  long startTime;
  long endTime;
  byte flag;
  MapPointKind data;
}
