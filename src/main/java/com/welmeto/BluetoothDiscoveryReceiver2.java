package com.welmeto;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class BluetoothDiscoveryReceiver2 extends BroadcastReceiver {

	final ovinavi host;

	BluetoothDiscoveryReceiver2(ovinavi paramovinavi) {
		host = paramovinavi;
	}

	/**
	 * Handles discovery results for host, auto-connecting to unbonded devices whose name contains
	 * "OBINAVI".
	 */
	public final void onReceive(Context paramContext, Intent paramIntent) {

		if (paramIntent == null) {
			Log.i("intent", "intent is null");
		} else {

			String s = paramIntent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(s)) {
				// The chat service is set up before any connect attempt below.
				if (host.chatService == null) {
					host.setupChat2();
				}
				BluetoothDevice device = (BluetoothDevice) paramIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices are neither listed nor connected here.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					if (device != null) {
						// A device with no name is listed as "null" because String.valueOf turns
						// null into that text.
						host.newDevicesAdapter.add((new StringBuilder(String.valueOf(device.getName()))).append("\n").append(device.getAddress()).toString());
						if (device.getName() != null && device.getName().indexOf("OBINAVI") != -1) {
							BluetoothDevice device2 = host.bluetoothAdapter.getRemoteDevice(device.getAddress());
							host.connectDevice(device2);
						}
					}
				}
			} else {

				if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(s)) {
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
