package com.welmeto;

import android.view.View;

/**
 * Steps level 21 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel21Listener implements View.OnClickListener {
	CycleLevel21Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[21] == 5) {
			activity.app.setLevel(21, 1);
			activity.loadButtonImage(21);
			activity.app.main.fadeInFifth.slot21 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(21, 1 + activity.app.levels[21]);
			activity.loadButtonImage(21);
			activity.app.main.fadeInFifth.slot21 = 1;
			activity.app.sender.send(601);
		}
	}
}
