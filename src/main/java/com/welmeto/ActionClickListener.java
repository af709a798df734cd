package com.welmeto;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

	final stopwatch activity;

	ActionClickListener(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
        // Sound plays before performAction code 1.
        activity.app.config.playSoundNumber(603);
        activity.setMode(1);
    }
}
