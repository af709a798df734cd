/*
 * Positive-button listener of the data prompt that starts the system wireless settings screen from
 * NetworkCheckClickListener's activity.
 */
package com.welmeto;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * OK of the data prompt: opens the wireless settings so the user can switch data on.
 */
final class EnableDataClickListener implements DialogInterface.OnClickListener {

	final NetworkCheckClickListener listener;

	EnableDataClickListener(NetworkCheckClickListener owner) {
		listener = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The settings screen opens on top; the user's choice there is not waited for or checked
		// here.
		listener.activity.startActivity(intent);
	}
}
