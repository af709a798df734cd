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
        activity.app.alarmFlag.playSoundNumber(601);
        stopwatch.performAction(activity, 0);
    }
}
