package com.welmeto;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

	final stopwatch activity;

	ResetClickListener(stopwatch act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		// performAction code 0 is also used by ResetClickListener2 and ClearHistoryClickListener.
		activity.app.config.playSoundNumber(602);
		activity.setMode(0);
	}
}
