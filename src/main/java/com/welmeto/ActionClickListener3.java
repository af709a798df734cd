package com.welmeto;

import android.view.View;

final class ActionClickListener3 implements View.OnClickListener {

	final stopwatch activity;

	ActionClickListener3(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
        // Sends performAction code 1 like ActionClickListener, but with sound 602.
        activity.app.config.playSoundNumber(602);
        activity.setMode(1);
    }
}
