package com.welmeto;

import android.view.View;

/**
 * Steps level 20 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel20Listener implements View.OnClickListener {
	CycleLevel20Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[20] == 5) {
			activity.app.setLevel(20, 1);
			activity.loadButtonImage(20);
			activity.app.main.fadeInFifth.slot20 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(20, 1 + activity.app.levels[20]);
			activity.loadButtonImage(20);
			activity.app.main.fadeInFifth.slot20 = 1;
			activity.app.sender.send(601);
		}
	}
}
