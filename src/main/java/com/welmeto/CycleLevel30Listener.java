package com.welmeto;

import android.view.View;

/**
 * Steps level 30 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel30Listener implements View.OnClickListener {
	CycleLevel30Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[30] == 5) {
			activity.app.setSetting(30, 1);
			activity.loadButtonImage(30);
			activity.app.session.settings.sapaAltEnabled = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(30, 1 + activity.app.setValues[30]);
			activity.loadButtonImage(30);
			activity.app.session.settings.sapaAltEnabled = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
