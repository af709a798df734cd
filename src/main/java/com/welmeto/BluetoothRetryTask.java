/*
 * A Runnable that rechecks app.connected each time it runs and asks smap to discover again only
 * when that flag is false, so an already restored link makes it a no-op.
 */
package com.welmeto;

/**
 * Retries the Bluetooth link about 10 s after it failed or was lost: while not connected, smap's
 * discovery runs again, which connects the paired unit or scans for it.
 */
final class BluetoothRetryTask implements Runnable {

	final smap activity;

	BluetoothRetryTask(smap act) {
		activity = act;
	}

	@Override
	public final void run() {
		if (!activity.app.connected) {
			activity.startBluetoothDiscovery();
		}
	}
}
