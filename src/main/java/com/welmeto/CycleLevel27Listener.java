package com.welmeto;

import android.view.View;

/**
 * Steps level 27 up by one per click; only exactly 5 wraps to 1, which clears its alert switch.
 */
final class CycleLevel27Listener implements View.OnClickListener {
	CycleLevel27Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.setValues[27] == 5) {
			activity.app.setSetting(27, 1);
			activity.loadButtonImage(27);
			activity.app.session.settings.receiverAlert13 = 0;
			activity.app.config.playSoundNumber(367);
		}
		else{
			activity.app.setSetting(27, 1 + activity.app.setValues[27]);
			activity.loadButtonImage(27);
			activity.app.session.settings.receiverAlert13 = 1;
			activity.app.config.playSoundNumber(601);
		}
	}
}
