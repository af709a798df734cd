package com.welmeto;

import android.view.View;

/**
 * Steps level 11 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel11Listener implements View.OnClickListener {
	CycleLevel11Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[11] == 5) {
			activity.app.setSetting(11, 1);
			activity.loadButtonImage(11);
			activity.app.session.settings.highwayEnabled = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(11, 1 + activity.app.setValues[11]);
			activity.loadButtonImage(11);
			activity.app.session.settings.highwayEnabled = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
