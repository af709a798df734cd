package com.welmeto;

import android.view.View;

/**
 * Steps level 10 up by one per click and wraps 5 back to 1; all three fade slots are cleared on
 * wrap and set otherwise.
 */
final class CycleLevel10Listener implements View.OnClickListener {
	CycleLevel10Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[10] == 5) {
			activity.app.setLevel(10, 1);
			activity.loadButtonImage(10);
			activity.app.main.fadeInFifth.slot10A = 0;
			activity.app.main.fadeInFifth.slot10B = 0;
			activity.app.main.fadeInFifth.slot10C = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(10, 1 + activity.app.levels[10]);
			activity.loadButtonImage(10);
			activity.app.main.fadeInFifth.slot10A = 1;
			activity.app.main.fadeInFifth.slot10B = 1;
			activity.app.main.fadeInFifth.slot10C = 1;
			activity.app.sender.send(601);
		}
	}
}
