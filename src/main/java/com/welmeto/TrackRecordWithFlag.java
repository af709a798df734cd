/*
 * Pairs a MapPointKind value and an int count, plus a byte flag.
 */
package com.welmeto;

final class TrackRecordWithFlag {
	MapPointKind data;
	int count;
	byte flag;
}
