package com.welmeto;

import android.view.View;

/**
 * Steps level 16 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel16Listener implements View.OnClickListener {
	CycleLevel16Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[16] == 5) {
			activity.app.setLevel(16, 1);
			activity.loadButtonImage(16);
			activity.app.main.fadeInFifth.slot16 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(16, 1 + activity.app.levels[16]);
			activity.loadButtonImage(16);
			activity.app.main.fadeInFifth.slot16 = 1;
			activity.app.sender.send(601);
		}
	}
}
