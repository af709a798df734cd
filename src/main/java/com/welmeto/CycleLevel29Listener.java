package com.welmeto;

import android.view.View;

/**
 * Steps level 29 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel29Listener implements View.OnClickListener {
	CycleLevel29Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[29] == 5) {
			activity.app.setSetting(29, 1);
			activity.loadButtonImage(29);
			activity.app.session.settings.sapaEnabled = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(29, 1 + activity.app.setValues[29]);
			activity.loadButtonImage(29);
			activity.app.session.settings.sapaEnabled = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
