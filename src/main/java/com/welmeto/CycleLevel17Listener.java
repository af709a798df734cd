package com.welmeto;

import android.view.View;

/**
 * Steps level 17 up by one per click; only exactly 5 wraps to 1, which clears its fade slot.
 */
final class CycleLevel17Listener implements View.OnClickListener {
	CycleLevel17Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		if (activity.app.levels[17] == 5) {
			activity.app.setLevel(17, 1);
			activity.loadButtonImage(17);
			activity.app.main.fadeInFifth.slot17 = 0;
			activity.app.sender.send(367);
		}
		else{
			activity.app.setLevel(17, 1 + activity.app.levels[17]);
			activity.loadButtonImage(17);
			activity.app.main.fadeInFifth.slot17 = 1;
			activity.app.sender.send(601);
		}
	}
}
