package com.welmeto;

import android.view.View;

/**
 * Steps level 28 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel28Listener implements View.OnClickListener {
	CycleLevel28Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[28] == 5) {
			activity.app.setSetting(28, 1);
			activity.loadButtonImage(28);
			activity.app.session.settings.receiverAlert14 = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(28, 1 + activity.app.setValues[28]);
			activity.loadButtonImage(28);
			activity.app.session.settings.receiverAlert14 = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
