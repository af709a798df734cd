package com.welmeto;

/**
 * Demo speed loop, run once a second while pointSaved is set.
 */
final class SpeedUpdateTask implements Runnable {

	final Main activity;

	SpeedUpdateTask(Main act) {
		activity = act;
	}

	@Override
	public final void run() {

		// 220 is never shown: the displayed values run 10, 20 ... 210, then back to 10.
		if (activity.counter == 220) {
			activity.counter = 10;
		}
		activity.updateDistanceDisplay(Integer.valueOf(activity.counter));
		activity.updateAverage(Integer.valueOf(0), Integer.valueOf(activity.counter));
		activity.counter += 10;
		if (activity.navi.pointSaved) {
			activity.secondHandler.postDelayed(this, 1000);
		}
	}
}
