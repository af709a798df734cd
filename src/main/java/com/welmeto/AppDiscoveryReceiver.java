/*
 * Receives Bluetooth discovery broadcasts for the ovinavi screen. Each unbonded device found is
 * added to the screen's new-device list, and a device whose name contains OBINAVI is connected at
 * once through host.connectDevice. When discovery ends with nothing listed and no connection
 * pending, discovery starts again, so the scan repeats until something turns up.
 */
package com.welmeto;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class AppDiscoveryReceiver extends BroadcastReceiver {

	/**
	 * The screen whose chat service, adapter, device list and connecting flag this receiver reads
	 * and changes.
	 */
	final ovinavi host;

	AppDiscoveryReceiver(ovinavi app) {
		host = app;
	}

	/**
	 * Handles discovery results for host, auto-connecting to unbonded devices whose name contains
	 * "OBINAVI".
	 */
	public final void onReceive(Context context, Intent intent) {

		if (intent == null) {
			Log.i("intent", "intent is null");
		} else {

			// A null action matches neither constant, because equals on the constant returns
			// false, so such a broadcast is ignored.
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// The chat service is set up before any connect attempt below.
				if (host.chatService == null) {
					host.setupChat2();
				}
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices are neither listed nor connected here.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					if (device != null) {
						// A device with no name is listed as "null" because String.valueOf turns
						// null into that text.
						host.newDevicesAdapter.add((new StringBuilder(String.valueOf(device.getName()))).append("\n").append(device.getAddress()).toString());
						if (device.getName() != null && device.getName().indexOf("OBINAVI") != -1) {
							// The device is looked up again by its address through the host's own
							// adapter before the connect call.
							BluetoothDevice device2 = host.bluetoothAdapter.getRemoteDevice(device.getAddress());
							host.connectDevice(device2);
						}
					}
				}
			} else {

				if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
					// Discovery restarts while nothing new is listed and no connection is under
					// way, so scanning repeats.
					if (host.newDevicesAdapter.getCount() == 0 && !host.connecting) {
						host.startDiscovery();
					}
				}
			}
		}
	}
}
