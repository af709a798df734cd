package com.welmeto;

import android.view.View;

/**
 * Steps level 14 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel14Listener implements View.OnClickListener {
	CycleLevel14Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[14] == 5) {
			activity.app.setLevel(14, 1);
			activity.loadButtonImage(14);
			activity.app.main.fadeInFifth.slot14 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(14, 1 + activity.app.levels[14]);
			activity.loadButtonImage(14);
			activity.app.main.fadeInFifth.slot14 = 1;
			activity.app.sender.send(601);
		}
	}
}
