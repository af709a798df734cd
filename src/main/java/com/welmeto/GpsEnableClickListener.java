/*
 * Dialog button listener on Main that opens the system location source settings; whether GPS ends
 * up switched on is not checked here.
 */
package com.welmeto;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * OK of the GPS prompt: opens the location settings so the user can switch GPS on.
 */
final class GpsEnableClickListener implements DialogInterface.OnClickListener {

	final Main activity;

	GpsEnableClickListener(Main act) {
		activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		activity.startActivity(intent);
	}
}
