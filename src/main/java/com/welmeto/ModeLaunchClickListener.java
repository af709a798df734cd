/*
 * Launches the screen for the current mode and finishes Main. The mode is screenMode, or
 * getSetting(56) once navi.modeSaved is set.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class ModeLaunchClickListener implements View.OnClickListener {

	final Main activity;

	ModeLaunchClickListener(Main act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = null;
		int intentMode = activity.screenMode;
		// With modeSaved set, the target comes from getSetting(56), while the extras below
		// still pass screenMode.
		if (activity.navi.modeSaved) {
			intentMode = activity.navi.getSetting(56);
		}
		// Modes 1 to 7 map to speed, clock2, search, gsensor, eco, stopwatch and drag, and any
		// other value, such as 0, opens speed. For example, getSetting(56) returning 3 opens
		// search with nDist set to nearDistance.
		switch (intentMode) {
		case 1:
			intent = new Intent(activity, speed.class);
			break;
		case 2:
			intent = new Intent(activity, clock2.class);
			break;
		case 3:
			intent = new Intent(activity, search.class);
			intent.putExtra("nDist", activity.nearDistance);
			break;
		case 4:
			intent = new Intent(activity, gsensor.class);
			break;

		case 5:
			intent = new Intent(activity, eco.class);
			break;
		case 6:
			intent = new Intent(activity, stopwatch.class);
			intent.putExtra("data", activity.screenMode);
			break;
		case 7:
			intent = new Intent(activity, drag.class);
			intent.putExtra("data", activity.screenMode);
			break;
		default:
			intent = new Intent(activity, speed.class);
			break;
		}
		// finishing is cleared before finish(), in the same order the other launch listeners use.
		activity.finishing = false;
		activity.startActivity(intent);
		activity.finish();
	}
}
