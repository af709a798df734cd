/*
 * Plain holder of a start and end time plus two short fields, minX and minY.
 */
package com.welmeto;

final class TimedBounds {
	long startTime;
	long endTime;
	short minX;
	short minY;
}
