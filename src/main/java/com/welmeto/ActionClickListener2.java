package com.welmeto;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {

	final stopwatch activity;

	ActionClickListener2(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
        activity.app.config.playSoundNumber(603);
        // Same sound as ActionClickListener but performAction code 4.
        activity.setMode(4);
    }
}
