package com.welmeto;

import android.view.View;

/**
 * Steps level 26 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel26Listener implements View.OnClickListener {
	CycleLevel26Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[26] == 5) {
			activity.app.setLevel(26, 1);
			activity.loadButtonImage(26);
			activity.app.main.fadeInFifth.slot26 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(26, 1 + activity.app.levels[26]);
			activity.loadButtonImage(26);
			activity.app.main.fadeInFifth.slot26 = 1;
			activity.app.sender.send(601);
		}
	}
}
