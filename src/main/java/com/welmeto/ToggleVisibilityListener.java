package com.welmeto;

import android.view.View;

/**
 * Plays sound 604, then shows (0) or hides (4) the three controls. menuVisible tracks whether they
 * are shown.
 */
final class ToggleVisibilityListener implements android.view.View.OnClickListener {
	final clock2 owner;

	@Override
	public final void onClick(View view) {
		owner.app.config.playSoundNumber(604);
		if (!owner.menuVisible) {
			owner.setView.setVisibility(0);
			owner.settingsButton.setVisibility(0);
			owner.mapButton.setVisibility(0);
			owner.menuVisible = true;
		} else {
			owner.setView.setVisibility(4);
			owner.settingsButton.setVisibility(4);
			owner.mapButton.setVisibility(4);
			owner.menuVisible = false;
		}
	}

	ToggleVisibilityListener(clock2 clock1) {
		super();
		owner = clock1;
	}
}
