package com.welmeto;

import android.view.View;

/**
 * Steps level 25 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel25Listener implements View.OnClickListener {
	CycleLevel25Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[25] == 5) {
			activity.app.setLevel(25, 1);
			activity.loadButtonImage(25);
			activity.app.main.fadeInFifth.slot25 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(25, 1 + activity.app.levels[25]);
			activity.loadButtonImage(25);
			activity.app.main.fadeInFifth.slot25 = 1;
			activity.app.sender.send(601);
		}
	}
}
