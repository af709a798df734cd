package com.welmeto;

import android.view.View;

/**
 * Steps level 31 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel31Listener implements View.OnClickListener {
	CycleLevel31Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[31] == 5) {
			activity.app.setLevel(31, 1);
			activity.loadButtonImage(31);
			activity.app.main.fadeInFifth.slot31 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(31, 1 + activity.app.levels[31]);
			activity.loadButtonImage(31);
			activity.app.main.fadeInFifth.slot31 = 1;
			activity.app.sender.send(601);
		}
	}
}
