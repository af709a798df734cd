package com.welmeto;

import android.view.View;

/**
 * Steps level 12 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel12Listener implements View.OnClickListener {
	CycleLevel12Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[12] == 5) {
			activity.app.setLevel(12, 1);
			activity.loadButtonImage(12);
			activity.app.main.fadeInFifth.slot12 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(12, 1 + activity.app.levels[12]);
			activity.loadButtonImage(12);
			activity.app.main.fadeInFifth.slot12 = 1;
			activity.app.sender.send(601);
		}
	}
}
