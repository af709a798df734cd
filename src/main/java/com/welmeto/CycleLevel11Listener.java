package com.welmeto;

import android.view.View;

/**
 * Steps level 11 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel11Listener implements View.OnClickListener {
	CycleLevel11Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[11] == 5) {
			activity.app.setLevel(11, 1);
			activity.loadButtonImage(11);
			activity.app.main.fadeInFifth.slot11 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(11, 1 + activity.app.levels[11]);
			activity.loadButtonImage(11);
			activity.app.main.fadeInFifth.slot11 = 1;
			activity.app.sender.send(601);
		}
	}
}
