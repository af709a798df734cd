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
				AlwaysOnTopService.class);
		// The state field is set to 3 before the service starts, then this activity closes.
		activity.app.state = 3;
		activity.startService(localIntent);
		activity.finish();
	}
}
