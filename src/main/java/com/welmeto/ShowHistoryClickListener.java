/*
 * On click, plays sound 603 through app.config and moves the stopwatch activity to mode 4; it
 * keeps no other state.
 */
package com.welmeto;

import android.view.View;

final class ShowHistoryClickListener implements View.OnClickListener {

	final stopwatch activity;

	ShowHistoryClickListener(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
        activity.app.config.playSoundNumber(603);
        // Same sound as ReadyClickListener but mode 4.
        activity.setMode(4);
    }
}
