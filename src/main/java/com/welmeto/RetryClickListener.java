/*
 * On click, plays sound 602 through app.config and puts the stopwatch activity into mode 1,
 * keeping no state but its activity.
 */
package com.welmeto;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final stopwatch activity;

	RetryClickListener(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
        // Sets mode 1 like ReadyClickListener, but with sound 602.
        activity.app.config.playSoundNumber(602);
        activity.setMode(1);
    }
}
