package com.welmeto;

import android.view.View;

/**
 * Steps level 32 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel32Listener implements View.OnClickListener {
	CycleLevel32Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[32] == 5) {
			activity.app.setSetting(32, 1);
			activity.loadButtonImage(32);
			activity.app.session.settings.schoolEnabled = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(32, 1 + activity.app.setValues[32]);
			activity.loadButtonImage(32);
			activity.app.session.settings.schoolEnabled = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
