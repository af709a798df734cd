package com.welmeto;

import android.view.View;

/**
 * Steps level 28 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel28Listener implements View.OnClickListener {
	CycleLevel28Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[28] == 5) {
			activity.app.setLevel(28, 1);
			activity.loadButtonImage(28);
			activity.app.main.fadeInFifth.slot28 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(28, 1 + activity.app.levels[28]);
			activity.loadButtonImage(28);
			activity.app.main.fadeInFifth.slot28 = 1;
			activity.app.sender.send(601);
		}
	}
}
