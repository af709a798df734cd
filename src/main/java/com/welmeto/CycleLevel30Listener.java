package com.welmeto;

import android.view.View;

/**
 * Steps level 30 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel30Listener implements View.OnClickListener {
	CycleLevel30Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[30] == 5) {
			activity.app.setLevel(30, 1);
			activity.loadButtonImage(30);
			activity.app.main.fadeInFifth.slot30 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(30, 1 + activity.app.levels[30]);
			activity.loadButtonImage(30);
			activity.app.main.fadeInFifth.slot30 = 1;
			activity.app.sender.send(601);
		}
	}
}
