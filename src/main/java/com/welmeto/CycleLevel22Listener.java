package com.welmeto;

import android.view.View;

/**
 * Steps level 22 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel22Listener implements View.OnClickListener {
	CycleLevel22Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[22] == 5) {
			activity.app.setSetting(22, 1);
			activity.loadButtonImage(22);
			activity.app.session.settings.approachAlert = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(22, 1 + activity.app.setValues[22]);
			activity.loadButtonImage(22);
			activity.app.session.settings.approachAlert = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
