package com.welmeto;

import android.view.View;

/**
 * Steps level 16 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel16Listener implements View.OnClickListener {
	CycleLevel16Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[16] == 5) {
			activity.app.setSetting(16, 1);
			activity.loadButtonImage(16);
			activity.app.session.settings.receiverAlert8 = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(16, 1 + activity.app.setValues[16]);
			activity.loadButtonImage(16);
			activity.app.session.settings.receiverAlert8 = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
