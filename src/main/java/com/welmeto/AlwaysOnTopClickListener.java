package com.welmeto;

import android.content.Intent;
import android.view.View;

final class AlwaysOnTopClickListener implements
android.view.View.OnClickListener {
	final stopwatch activity;

	AlwaysOnTopClickListener(stopwatch act) {
		activity = act;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		Intent localIntent = new Intent(activity,
				AlwaysOnTopActivity.class);
		// The speedometer field is set to 3 before the new activity starts, then this one closes.
		activity.app.speedometer = 3;
		activity.startActivity(localIntent);
		activity.finish();
	}
}
