package com.welmeto;

import android.view.View;

/**
 * Steps level 23 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel23Listener implements View.OnClickListener {
	CycleLevel23Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[23] == 5) {
			activity.app.setLevel(23, 1);
			activity.loadButtonImage(23);
			activity.app.main.fadeInFifth.slot23 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(23, 1 + activity.app.levels[23]);
			activity.loadButtonImage(23);
			activity.app.main.fadeInFifth.slot23 = 1;
			activity.app.sender.send(601);
		}
	}
}
