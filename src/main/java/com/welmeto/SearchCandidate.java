/*
 * A methodless data holder whose fields start at 0, 0, 0 and null until filled.
 */
package com.welmeto;

/**
 * A point found by AppState.search outside number mode: its kind, its kind byte, and its two
 * coordinates in startTime and endTime, as smap draws them.
 */
final class SearchCandidate
{
  long startTime;
  long endTime;
  byte flag;
  MapPointKind data;
}
