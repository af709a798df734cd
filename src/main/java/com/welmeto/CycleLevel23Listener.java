package com.welmeto;

import android.view.View;

/**
 * Steps level 23 up by one per click; only exactly 5 wraps to 1; no alert switch follows it.
 */
final class CycleLevel23Listener implements View.OnClickListener {
	CycleLevel23Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[23] == 5) {
			activity.app.setSetting(23, 1);
			activity.loadButtonImage(23);
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(23, 1 + activity.app.setValues[23]);
			activity.loadButtonImage(23);
			activity.app.config.playSoundNumber(601);
		}
	}
}
