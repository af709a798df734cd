/*
 * On click, plays sound 601 through app.config and then sets the stopwatch activity to mode 0; it
 * holds only its activity reference.
 */
package com.welmeto;

import android.view.View;

final class ResultToBaseClickListener implements View.OnClickListener {

	final stopwatch activity;

	ResultToBaseClickListener(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
        // Same mode as HistoryToBaseClickListener; only the sound differs.
        activity.app.config.playSoundNumber(601);
        activity.setMode(0);
    }
}
