package com.welmeto;

import android.view.View;

final class ToggleButtonsClickListener implements
android.view.View.OnClickListener {
	final stopwatch activity;

	ToggleButtonsClickListener(stopwatch act) {
		activity = act;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		activity.app.config.playSoundNumber(604);
		// menuVisible is the visibility flag of the three controls: false means hidden,
		// so this press shows them and sets it.
		if (!activity.menuVisible) {
			activity.setIcon.setVisibility(View.VISIBLE);
			activity.settingsButton.setVisibility(View.VISIBLE);
			activity.mapButton.setVisibility(View.VISIBLE);
			activity.menuVisible = true;
		} else {
			activity.setIcon.setVisibility(View.INVISIBLE);
			activity.settingsButton.setVisibility(View.INVISIBLE);
			activity.mapButton.setVisibility(View.INVISIBLE);
			activity.menuVisible = false;
		}
	}
}
