package com.welmeto;

import android.view.View;

/**
 * Steps level 19 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel19Listener implements View.OnClickListener {
	CycleLevel19Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[19] == 5) {
			activity.app.setSetting(19, 1);
			activity.loadButtonImage(19);
			activity.app.session.settings.dansokEnabled = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(19, 1 + activity.app.setValues[19]);
			activity.loadButtonImage(19);
			activity.app.session.settings.dansokEnabled = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
