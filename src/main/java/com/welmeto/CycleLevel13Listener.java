package com.welmeto;

import android.view.View;

/**
 * Steps level 13 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel13Listener implements View.OnClickListener {
	CycleLevel13Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[13] == 5) {
			activity.app.setSetting(13, 1);
			activity.loadButtonImage(13);
			activity.app.session.settings.noParkEnabled = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(13, 1 + activity.app.setValues[13]);
			activity.loadButtonImage(13);
			activity.app.session.settings.noParkEnabled = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
