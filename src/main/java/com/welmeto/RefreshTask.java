/*
 * Each run reads activity.navi.connected once and calls startDiscovery only when it is false; the
 * task never reposts itself.
 */
package com.welmeto;

/**
 * Retries the Bluetooth link about 10 s after it failed or was lost: while not connected,
 * discovery runs again, which connects the paired unit or scans for it.
 */
final class RefreshTask implements Runnable {

	final Main activity;

	RefreshTask(Main act) {
		activity = act;
	}

	@Override
	public final void run() {
		if (!activity.navi.connected) {
			activity.navi.startDiscovery();
		}
	}
}
