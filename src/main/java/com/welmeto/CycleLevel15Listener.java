package com.welmeto;

import android.view.View;

/**
 * Steps level 15 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel15Listener implements View.OnClickListener {
	CycleLevel15Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[15] == 5) {
			activity.app.setLevel(15, 1);
			activity.loadButtonImage(15);
			activity.app.main.fadeInFifth.slot15 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(15, 1 + activity.app.levels[15]);
			activity.loadButtonImage(15);
			activity.app.main.fadeInFifth.slot15 = 1;
			activity.app.sender.send(601);
		}
	}
}
