package com.welmeto;

import android.view.View;

/**
 * Steps level 18 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel18Listener implements View.OnClickListener {
	CycleLevel18Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[18] == 5) {
			activity.app.setSetting(18, 1);
			activity.loadButtonImage(18);
			activity.app.session.settings.receiverAlert6 = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(18, 1 + activity.app.setValues[18]);
			activity.loadButtonImage(18);
			activity.app.session.settings.receiverAlert6 = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
