package com.welmeto;

import android.view.View;

/**
 * Steps level 26 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel26Listener implements View.OnClickListener {
	CycleLevel26Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[26] == 5) {
			activity.app.setSetting(26, 1);
			activity.loadButtonImage(26);
			activity.app.session.settings.receiverAlert11 = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(26, 1 + activity.app.setValues[26]);
			activity.loadButtonImage(26);
			activity.app.session.settings.receiverAlert11 = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
