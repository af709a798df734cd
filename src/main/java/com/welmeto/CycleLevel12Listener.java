package com.welmeto;

import android.view.View;

/**
 * Steps level 12 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel12Listener implements View.OnClickListener {
	CycleLevel12Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[12] == 5) {
			activity.app.setSetting(12, 1);
			activity.loadButtonImage(12);
			activity.app.session.settings.nsystemEnabled = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(12, 1 + activity.app.setValues[12]);
			activity.loadButtonImage(12);
			activity.app.session.settings.nsystemEnabled = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
