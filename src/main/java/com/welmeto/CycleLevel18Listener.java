package com.welmeto;

import android.view.View;

/**
 * Steps level 18 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel18Listener implements View.OnClickListener {
	CycleLevel18Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[18] == 5) {
			activity.app.setLevel(18, 1);
			activity.loadButtonImage(18);
			activity.app.main.fadeInFifth.slot18 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(18, 1 + activity.app.levels[18]);
			activity.loadButtonImage(18);
			activity.app.main.fadeInFifth.slot18 = 1;
			activity.app.sender.send(601);
		}
	}
}
