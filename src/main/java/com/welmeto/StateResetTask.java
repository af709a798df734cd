package com.welmeto;

/**
 * Stops playback once if either stop flag is set. Both flags always end false.
 */
final class StateResetTask implements Runnable {

	final Main activity;

	StateResetTask(Main act) {
		activity = act;
	}

	@Override
	public final void run() {

		if (activity.app.stopRequested) {
			activity.app.stopPlayback();
			activity.app.stopRequested = false;
			activity.app.stopPending = false;
		} else if (activity.app.stopPending) {
			activity.app.stopPlayback();
			activity.app.stopPending = false;
		}
		activity.app.stopPending = false;
	}
}
