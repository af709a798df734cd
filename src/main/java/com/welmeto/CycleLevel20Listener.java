package com.welmeto;

import android.view.View;

/**
 * Steps level 20 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel20Listener implements View.OnClickListener {
	CycleLevel20Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[20] == 5) {
			activity.app.setSetting(20, 1);
			activity.loadButtonImage(20);
			activity.app.session.settings.policeEnabled = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(20, 1 + activity.app.setValues[20]);
			activity.loadButtonImage(20);
			activity.app.session.settings.policeEnabled = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
