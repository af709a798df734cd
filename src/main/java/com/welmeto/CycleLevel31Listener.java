package com.welmeto;

import android.view.View;

/**
 * Steps level 31 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel31Listener implements View.OnClickListener {
	CycleLevel31Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[31] == 5) {
			activity.app.setSetting(31, 1);
			activity.loadButtonImage(31);
			activity.app.session.settings.michinoEnabled = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(31, 1 + activity.app.setValues[31]);
			activity.loadButtonImage(31);
			activity.app.session.settings.michinoEnabled = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
