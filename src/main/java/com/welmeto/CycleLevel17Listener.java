package com.welmeto;

import android.view.View;

/**
 * Steps level 17 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel17Listener implements View.OnClickListener {
	CycleLevel17Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[17] == 5) {
			activity.app.setSetting(17, 1);
			activity.loadButtonImage(17);
			activity.app.session.settings.receiverAlert4 = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(17, 1 + activity.app.setValues[17]);
			activity.loadButtonImage(17);
			activity.app.session.settings.receiverAlert4 = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
