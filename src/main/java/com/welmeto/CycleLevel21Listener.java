package com.welmeto;

import android.view.View;

/**
 * Steps level 21 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel21Listener implements View.OnClickListener {
	CycleLevel21Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[21] == 5) {
			activity.app.setSetting(21, 1);
			activity.loadButtonImage(21);
			activity.app.session.settings.approachAlert6 = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(21, 1 + activity.app.setValues[21]);
			activity.loadButtonImage(21);
			activity.app.session.settings.approachAlert6 = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
