/*
 * Back button of the stopwatch history view. It plays sound 602 and returns the stopwatch screen
 * to mode 0.
 */
package com.welmeto;

import android.view.View;

final class HistoryToBaseClickListener implements View.OnClickListener {

	final stopwatch activity;

	HistoryToBaseClickListener(stopwatch act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		// setMode(0) is also used by ResultToBaseClickListener and ClearHistoryClickListener.
		activity.app.config.playSoundNumber(602);
		activity.setMode(0);
	}
}
