package com.welmeto;

import android.view.View;

/**
 * Steps level 32 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel32Listener implements View.OnClickListener {
	CycleLevel32Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[32] == 5) {
			activity.app.setLevel(32, 1);
			activity.loadButtonImage(32);
			activity.app.main.fadeInFifth.slot32 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(32, 1 + activity.app.levels[32]);
			activity.loadButtonImage(32);
			activity.app.main.fadeInFifth.slot32 = 1;
			activity.app.sender.send(601);
		}
	}
}
