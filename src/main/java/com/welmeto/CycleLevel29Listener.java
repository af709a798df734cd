package com.welmeto;

import android.view.View;

/**
 * Steps level 29 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel29Listener implements View.OnClickListener {
	CycleLevel29Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[29] == 5) {
			activity.app.setLevel(29, 1);
			activity.loadButtonImage(29);
			activity.app.main.fadeInFifth.slot29 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(29, 1 + activity.app.levels[29]);
			activity.loadButtonImage(29);
			activity.app.main.fadeInFifth.slot29 = 1;
			activity.app.sender.send(601);
		}
	}
}
