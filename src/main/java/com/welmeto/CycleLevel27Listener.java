package com.welmeto;

import android.view.View;

/**
 * Steps level 27 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel27Listener implements View.OnClickListener {
	CycleLevel27Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[27] == 5) {
			activity.app.setLevel(27, 1);
			activity.loadButtonImage(27);
			activity.app.main.fadeInFifth.slot27 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(27, 1 + activity.app.levels[27]);
			activity.loadButtonImage(27);
			activity.app.main.fadeInFifth.slot27 = 1;
			activity.app.sender.send(601);
		}
	}
}
