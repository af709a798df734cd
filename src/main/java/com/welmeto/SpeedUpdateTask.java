package com.welmeto;

/**
 * Demo speed loop, run once a second while speedUpdating is set.
 */
final class SpeedUpdateTask implements Runnable {

	final Main activity;

	SpeedUpdateTask(Main act) {
		activity = act;
	}

	@Override
	public final void run() {

		// 220 is never shown: the displayed values run 10, 20 ... 210, then back to 10.
		if (activity.demoSpeed == 220) {
			activity.demoSpeed = 10;
		}
		activity.showSpeed(Integer.valueOf(activity.demoSpeed));
		activity.showGauge(Integer.valueOf(0), Integer.valueOf(activity.demoSpeed));
		activity.demoSpeed += 10;
		if (activity.app.speedUpdating) {
			activity.tickHandler.postDelayed(this, 1000);
		}
	}
}
