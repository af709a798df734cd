package com.welmeto;

import android.view.View;

/**
 * Steps level 14 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel14Listener implements View.OnClickListener {
	CycleLevel14Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[14] == 5) {
			activity.app.setSetting(14, 1);
			activity.loadButtonImage(14);
			activity.app.session.settings.receiverAlert5 = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(14, 1 + activity.app.setValues[14]);
			activity.loadButtonImage(14);
			activity.app.session.settings.receiverAlert5 = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
