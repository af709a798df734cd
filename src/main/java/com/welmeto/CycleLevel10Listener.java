package com.welmeto;

import android.view.View;

/**
 * Steps level 10 up by one per click and wraps 5 back to 1; the car alert switch is cleared on
 * wrap and set otherwise.
 */
final class CycleLevel10Listener implements View.OnClickListener {
	CycleLevel10Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[10] == 5) {
			activity.app.setSetting(10, 1);
			activity.loadButtonImage(10);
			activity.app.session.settings.carAlert = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(10, 1 + activity.app.setValues[10]);
			activity.loadButtonImage(10);
			activity.app.session.settings.carAlert = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
