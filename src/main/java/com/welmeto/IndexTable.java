/*
 * Holds ten per-kind record counts as plain package-private fields, with no logic of its own.
 */
package com.welmeto;

/**
 * Record counts of the database sections, per kind.
 */
final class IndexTable {
	int highwayCount;
	int cityCount;
	int nsystemCount;
	int dansokCount;
	int sapaCount;
	int policeCount;
	int michinoCount;
	int noParkCount;
	int tunnelCount;
	int schoolCount;
}
