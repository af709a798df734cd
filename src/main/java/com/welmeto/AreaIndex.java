/*
 * Holds one record index per point kind as plain ints; nothing here checks or updates them.
 */
package com.welmeto;

/**
 * Record index of the active point per kind, -1 or 0 until a scan finds one.
 */
final class AreaIndex {
	int highwayIndex;
	int cityIndex;
	int nsystemIndex;
	int dansokIndex;
	int sapaIndex;
	int policeIndex;
	int michinoIndex;
	int noParkIndex;
	int schoolIndex;
	int userIndex;
}
