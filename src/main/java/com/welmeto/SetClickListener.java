package com.welmeto;

import android.content.Intent;
import android.view.View;

final class SetClickListener implements
android.view.View.OnClickListener {
	final stopwatch activity;

	SetClickListener(stopwatch act) {
		activity = act;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		Intent localIntent = new Intent(activity,
				set.class);
		// Same reset as the map button: controls hidden, menuVisible cleared, and this activity is
		// not finished.
		activity.setIcon.setVisibility(View.INVISIBLE);
		activity.settingsButton.setVisibility(View.INVISIBLE);
		activity.mapButton.setVisibility(View.INVISIBLE);
		activity.menuVisible = false;
		activity.startActivity(localIntent);
	}
}
