package com.welmeto;

import android.view.View;

/**
 * Steps level 13 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel13Listener implements View.OnClickListener {
	CycleLevel13Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[13] == 5) {
			activity.app.setLevel(13, 1);
			activity.loadButtonImage(13);
			activity.app.main.fadeInFifth.slot13 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(13, 1 + activity.app.levels[13]);
			activity.loadButtonImage(13);
			activity.app.main.fadeInFifth.slot13 = 1;
			activity.app.sender.send(601);
		}
	}
}
