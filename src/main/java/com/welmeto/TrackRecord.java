/*
 * Plain holder pairing a MapPointKind value with an int count.
 */
package com.welmeto;

final class TrackRecord {
	MapPointKind data;
	int count;
}
