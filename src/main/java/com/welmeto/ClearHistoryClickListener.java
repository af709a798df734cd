/*
 * Clears the saved lap history: plays sound 502, nulls preference slots history0 to history4 and
 * Stopnum, zeroes historyCount, lapIndex and pointStep, and puts the activity back in mode 0.
 */
package com.welmeto;

import android.view.View;

final class ClearHistoryClickListener implements View.OnClickListener {

	final stopwatch activity;

	ClearHistoryClickListener(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
        activity.app.config.playSoundNumber(502);
        for (int i = 0; i < 5; i++) {
        	Prefs.putValue(activity.getBaseContext(), "history" + i, null);
        }
        Prefs.putValue(activity.getBaseContext(), "Stopnum", null);
        activity.historyCount = 0;
        activity.lapIndex = 0;
    	activity.app.pointStep = 0;
    	
        activity.setMode(0);
    }
}
