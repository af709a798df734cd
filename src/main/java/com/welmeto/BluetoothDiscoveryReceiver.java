/*
 * Reacts to Bluetooth discovery broadcasts. Each found device that is not bonded is listed in
 * foundDeviceAdapter, and one whose name contains "OBINAVI" is connected right away. When
 * discovery finishes it is started again, so each finish begins a new scan.
 */
package com.welmeto;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothDiscoveryReceiver extends BroadcastReceiver {

	final Main activity;

	BluetoothDiscoveryReceiver(Main act) {
		activity = act;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			if (activity.navi.chatService == null) {
				Main.logSetup();
			}
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			// Bonded devices are skipped, so only unbonded ones are listed or auto-connected.
			if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
				activity.foundDeviceAdapter.add(device.getName() + "\n"
						+ device.getAddress());
				device.getName();
				if (device.getName() != null && device.getName().indexOf("OBINAVI") != -1) {
					BluetoothDevice remoteDevice = activity.bluetoothAdapter
							.getRemoteDevice(device.getAddress());
					activity.connectDevice(remoteDevice);
				}
			}

		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
				.equals(action)) {
			// The placeholder goes in only when the list is empty. On a later finish the count is
			// 1, so it is not added twice.
			if (0 == activity.foundDeviceAdapter.getCount())
				activity.foundDeviceAdapter.add(" noDevice");
			activity.startBluetoothDiscovery();
		}
	}
}
