package com.welmeto;

/**
 * While connected and userSaved, this announces the hour and reschedules itself hourly (3600000
 * ms). Losing the connection clears userSaved and stops the loop.
 */
final class PollingTask implements Runnable {

	final Main activity;

	PollingTask(Main act) {
		activity = act;
	}

	@Override
	public final void run() {
		boolean proceed = false;

		if (activity.navi.connected) {
			if (activity.navi.userSaved) {
				Main.announceHour(activity);
				proceed = true;
			}
			if (proceed)
				activity.minuteHandler.postDelayed(this, 3600000);
		} else {
			activity.navi.userSaved = false;
		}
	}
}
