package com.welmeto;

/**
 * While connected and pollingActive, this polls the device and reschedules itself hourly (3600000
 * ms). Losing the connection clears pollingActive and stops the loop.
 */
final class PollingTask implements Runnable {

	final Main activity;

	PollingTask(Main act) {
		activity = act;
	}

	@Override
	public final void run() {
		boolean proceed = false;

		if (activity.app.connected) {
			if (activity.app.pollingActive) {
				activity.pollDevice();
				proceed = true;
			}
			if (proceed)
				activity.pollHandler.postDelayed(this, 3600000);
		} else {
			activity.app.pollingActive = false;
		}
	}
}
