package com.welmeto;

import android.content.Intent;
import android.view.View;

/**
 * Opens the settings screen, passes screenMode as "data" and
 * finishes Main.
 */
final class SettingsClickListener implements View.OnClickListener {

	final Main activity;

	SettingsClickListener(Main act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.finishing = false;
		Intent intent = new Intent(activity, set.class);
		intent.putExtra("data", activity.screenMode);
		activity.startActivity(intent);
		activity.finish();

	}
}
