package com.welmeto;

/**
 * Runs once a minute while userEnabled is set. Mode 2 refreshes the clock and mode 5 steps
 * counter.
 */
final class PeriodicTickTask implements Runnable {

	final Main activity;

	PeriodicTickTask(Main act) {
		activity = act;
	}

	@Override
	public final void run() {
		if (activity.screenMode == 2) {
			activity.updateClock();
		} else if (activity.screenMode == 5) {
			// 220 wraps to 10 before adding 10, so the value after 220 is 20.
			if (activity.counter == 220) {
				activity.counter = 10;
			}
			activity.counter += 10;
		}
		if (activity.navi.userEnabled)
			activity.secondHandler.postDelayed(this, 60000);
	}
}
