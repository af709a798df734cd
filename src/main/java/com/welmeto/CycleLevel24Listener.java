package com.welmeto;

import android.view.View;

/**
 * Steps level 24 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel24Listener implements View.OnClickListener {
	CycleLevel24Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[24] == 5) {
			activity.app.setSetting(24, 1);
			activity.loadButtonImage(24);
			activity.app.session.settings.receiverAlert7 = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(24, 1 + activity.app.setValues[24]);
			activity.loadButtonImage(24);
			activity.app.session.settings.receiverAlert7 = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
