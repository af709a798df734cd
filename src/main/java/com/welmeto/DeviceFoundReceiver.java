/*
 * Handles Bluetooth discovery broadcasts for the map activity. Each found device that is not
 * bonded is listed as its name and address, and a device whose name contains the marker string is
 * connected to at once. When discovery finishes with nothing listed, a placeholder entry is added
 * and startBluetoothDiscovery is called.
 */
package com.welmeto;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DeviceFoundReceiver extends BroadcastReceiver {
	DeviceFoundReceiver(smap owner){
		activity = owner;
	}
	
	final smap activity;
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("android.bluetooth.device.action.FOUND".equals(action)){
			// The chat service is created on the first found device, and only if it does not exist
			// yet.
			if(activity.app.chatService == null)
				smap.setupChat(activity);
			BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
			// Only unbonded devices are listed.
			if(device.getBondState() != BluetoothDevice.BOND_BONDED){
				// String.valueOf turns a null name into the text null, so each entry is always
				// name, newline, address.
				StringBuilder entry = new StringBuilder(String.valueOf(device.getName())).append("\n");
				String address = device.getAddress();
				activity.foundAdapter.add(entry.append(address).toString());
				// unnamed devices report a null name
				if(device.getName() != null && device.getName().indexOf("OBINAVI") != -1){
					BluetoothDevice remoteDevice = activity.bluetoothAdapter.getRemoteDevice(device.getAddress());
					activity.connectDevice(remoteDevice);
				}
			}
		}
		else if("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)){
			if(activity.foundAdapter.getCount() == 0)
				activity.foundAdapter.add(" noDevice");
			activity.startBluetoothDiscovery();
		}
	}
}
