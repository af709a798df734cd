package com.welmeto;

import android.view.View;

/**
 * Steps level 22 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel22Listener implements View.OnClickListener {
	CycleLevel22Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[22] == 5) {
			activity.app.setLevel(22, 1);
			activity.loadButtonImage(22);
			activity.app.main.fadeInFifth.slot22 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(22, 1 + activity.app.levels[22]);
			activity.loadButtonImage(22);
			activity.app.main.fadeInFifth.slot22 = 1;
			activity.app.sender.send(601);
		}
	}
}
