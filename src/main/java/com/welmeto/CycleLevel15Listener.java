package com.welmeto;

import android.view.View;

/**
 * Steps level 15 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel15Listener implements View.OnClickListener {
	CycleLevel15Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[15] == 5) {
			activity.app.setSetting(15, 1);
			activity.loadButtonImage(15);
			activity.app.session.settings.receiverAlert3 = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(15, 1 + activity.app.setValues[15]);
			activity.loadButtonImage(15);
			activity.app.session.settings.receiverAlert3 = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
