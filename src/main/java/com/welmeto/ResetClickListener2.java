package com.welmeto;

import android.view.View;

final class ResetClickListener2 implements View.OnClickListener {

	final stopwatch activity;

	ResetClickListener2(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
        // Same performAction code as ResetClickListener; only the sound differs.
        activity.app.config.playSoundNumber(601);
        activity.setMode(0);
    }
}
