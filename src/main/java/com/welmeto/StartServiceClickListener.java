/*
 * On click, sets navi.state to 3, copies screenMode into navi.point, starts AlwaysOnTopService and
 * finishes Main. A started service keeps running after Main is gone.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class StartServiceClickListener implements View.OnClickListener {

	final Main activity;

	StartServiceClickListener(Main act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.navi.state = 3;

		activity.navi.point = activity.screenMode;

		activity.finishing = false;
		Intent serviceIntent = new Intent(activity, AlwaysOnTopService.class);
		activity.startService(serviceIntent);
		activity.finish();
	}
}
