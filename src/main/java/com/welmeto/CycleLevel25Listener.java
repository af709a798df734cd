package com.welmeto;

import android.view.View;

/**
 * Steps level 25 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel25Listener implements View.OnClickListener {
	CycleLevel25Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[25] == 5) {
			activity.app.setSetting(25, 1);
			activity.loadButtonImage(25);
			activity.app.session.settings.receiverAlert9 = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(25, 1 + activity.app.setValues[25]);
			activity.loadButtonImage(25);
			activity.app.session.settings.receiverAlert9 = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
