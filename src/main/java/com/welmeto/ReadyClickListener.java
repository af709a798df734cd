/*
 * On click, plays sound 603 through app.config and switches the stopwatch activity to mode 1; it
 * keeps no other state.
 */
package com.welmeto;

import android.view.View;

final class ReadyClickListener implements View.OnClickListener {

	final stopwatch activity;

	ReadyClickListener(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
        // Sound plays before mode 1 is set.
        activity.app.config.playSoundNumber(603);
        activity.setMode(1);
    }
}
