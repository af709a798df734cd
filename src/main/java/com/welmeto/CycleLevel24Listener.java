package com.welmeto;

import android.view.View;

/**
 * Steps level 24 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel24Listener implements View.OnClickListener {
	CycleLevel24Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[24] == 5) {
			activity.app.setLevel(24, 1);
			activity.loadButtonImage(24);
			activity.app.main.fadeInFifth.slot24 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(24, 1 + activity.app.levels[24]);
			activity.loadButtonImage(24);
			activity.app.main.fadeInFifth.slot24 = 1;
			activity.app.sender.send(601);
		}
	}
}
