/*
 * Holds the alert settings as plain package-private ints with no behaviour of their own. Each
 * field comment gives the setting number that the value comes from.
 */
package com.welmeto;

/**
 * Per-kind alert switches, one field per setting (1 = alert on, from ovinavi.getSwitch(Set id)),
 * and roadMode (1 = all roads, 2 = city only, 3 = highway only) from Set3.
 */
public final class AlertSettings {
	int roadMode;
	/**
	 * Java starts every field at 0. Under the class comment's scheme, 0 reads as "alert off" until
	 * a value is stored.
	 */
	int carAlert;        // Set10
	int highwayEnabled;  // Set11
	int nsystemEnabled;  // Set12
	int noParkEnabled;   // Set13
	int receiverAlert5;  // Set14
	int receiverAlert3;  // Set15
	int receiverAlert8;  // Set16
	int receiverAlert4;  // Set17
	int receiverAlert6;  // Set18
	int dansokEnabled;   // Set19
	int policeEnabled;   // Set20
	int approachAlert6;  // Set21
	int approachAlert;   // Set22
	int receiverAlert7;  // Set24
	int receiverAlert9;  // Set25
	int receiverAlert11; // Set26
	int receiverAlert13; // Set27
	int receiverAlert14; // Set28
	int sapaEnabled;     // Set29
	int sapaAltEnabled;  // Set30
	int michinoEnabled;  // Set31
	int schoolEnabled;   // Set32
	int tempstart;       // set to 1 by search before it opens a map screen
	int scannerMode;     // 1: search's map buttons open the route-point map smapw
}
