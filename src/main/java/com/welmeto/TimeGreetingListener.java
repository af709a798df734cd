package com.welmeto;

import android.util.Log;
import android.view.animation.Animation;

import java.util.Calendar;

/**
 * At the end of the opening animation, unless screenMode is 1, this activates the screen, queues
 * greeting sounds by hour of day and plays them.
 */
final class TimeGreetingListener implements Animation.AnimationListener {

	final Main activity;

	TimeGreetingListener(Main act) {
		activity = act;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Log.i("Test", "onAnimationEnd");
		if (activity.screenMode != 1) {
			activity.active = true;
			activity.updateInfo(Integer.valueOf(0));

			Calendar cal = Calendar.getInstance();
			// HOUR_OF_DAY runs from 0 to 23 in the device's default time zone.
			int hour = cal.get(Calendar.HOUR_OF_DAY);

			// Sound 433 is queued only for hours 6 to 9.
			if (hour > 5 && hour < 10) {

				activity.app.soundPrimary.playSoundAt(433);
			} else if (hour > 17 && hour < 3) {

				activity.app.soundPrimary.playSoundAt(434);
			}

			activity.app.soundPrimary.playSoundAt(1);

			if (hour > 17 && hour > 3)
				activity.app.soundPrimary.playSoundAt(435);

			activity.app.soundPrimary.playCurrent();

			// With modeOverride set, ModeLaunchClickListener picks its target through
			// resolveMode(56) instead of screenMode.
			activity.app.modeOverride = true;
			activity.updateStatus(0);
			activity.updateInfo(Integer.valueOf(0));
			if (activity.screenMode == 0) {
				activity.playFontScaleSound();
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
