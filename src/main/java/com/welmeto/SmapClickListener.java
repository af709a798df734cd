package com.welmeto;

import android.content.Intent;
import android.view.View;

final class SmapClickListener implements
android.view.View.OnClickListener {
	final stopwatch activity;

	SmapClickListener(stopwatch act) {
		activity = act;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		Intent localIntent = new Intent(activity,
				smap.class);
		// Hides the three toggled controls and clears menuVisible, so the next toggle press shows
		// them again; this activity stays open.
		activity.setIcon.setVisibility(View.INVISIBLE);
		activity.settingsButton.setVisibility(View.INVISIBLE);
		activity.mapButton.setVisibility(View.INVISIBLE);
		activity.menuVisible = false;
		activity.startActivity(localIntent);
	}
}
