package com.welmeto;

import android.view.View;

/**
 * Steps level 19 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel19Listener implements View.OnClickListener {
	CycleLevel19Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[19] == 5) {
			activity.app.setLevel(19, 1);
			activity.loadButtonImage(19);
			activity.app.main.fadeInFifth.slot19 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(19, 1 + activity.app.levels[19]);
			activity.loadButtonImage(19);
			activity.app.main.fadeInFifth.slot19 = 1;
			activity.app.sender.send(601);
		}
	}
}
