/*
 * When the watched animation ends outside screen mode 1, resets the speedometer and pushes an
 * hour-dependent series of values through session.pushHeading. It then calls notifyApp, sets
 * modeSaved and applies mode action 0.
 */
package com.welmeto;

import android.util.Log;
import android.view.animation.Animation;

import java.util.Calendar;

final class TimeGreetingListener implements Animation.AnimationListener {

	final Main activity;

	TimeGreetingListener(Main act) {
		activity = act;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Log.i("Test", "onAnimationEnd");
		if (activity.screenMode != 1) {
			activity.finishing = true;
			activity.updateSpeedometer(Integer.valueOf(0));

			Calendar cal = Calendar.getInstance();
			int hour = cal.get(Calendar.HOUR_OF_DAY);

			// For example, hour 7 pushes 433 then 1, hour 20 pushes 434, 1 and 435, and hour 12
			// pushes only 1.
			if (hour > 5 && hour < 10) {

				activity.navi.session.pushHeading(433);
			} else if (hour > 17 || hour < 3) {

				activity.navi.session.pushHeading(434);
			}

			activity.navi.session.pushHeading(1);

			// hour > 17 already implies hour > 3, so 435 comes only for hours 18 to 23. Hour 1
			// gets 434 and 1 without it.
			if (hour > 17 && hour > 3)
				activity.navi.session.pushHeading(435);

			activity.navi.session.notifyApp();

			// With modeSaved set, ModeLaunchClickListener picks its target through
			// getSetting(56) instead of screenMode.
			activity.navi.modeSaved = true;
			activity.applyModeAction(0);
			activity.updateSpeedometer(Integer.valueOf(0));
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
