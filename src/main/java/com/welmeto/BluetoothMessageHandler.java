/*
 * Turns connection-service messages into activity updates on the handler's thread. A what of 1
 * carries a connection state in arg1, 2 a received byte array in obj, 4 a device name in the data
 * bundle under device_name, and 5 toast text under toast; 3 is ignored.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class BluetoothMessageHandler extends Handler {
	BluetoothMessageHandler(smap owner){
		activity = owner;
	}
	
	final smap activity;
	@Override
	public final void handleMessage(Message message) {
		switch(message.what){
			case 1:
				Log.i("BluetoothChat", "MESSAGE_STATE_CHANGE: " + message.arg1);
				// States other than CONNECTED, FAILED and LOST are only logged.
				switch (message.arg1){
					default:
						return;
					case ConnectionManager.STATE_CONNECTED:
						activity.app.connected = true;
						activity.sendStatusPacket();
						activity.updateGpsBtIcons(2);
						return;
					case ConnectionManager.STATE_FAILED:
							activity.app.connected = false;
							// Discovery is cancelled and the scan timer started only once, guarded
							// by discoveryDone.
							if(!activity.app.discoveryDone){
								activity.app.deviceFound = false;
								if(activity.bluetoothAdapter != null)
									activity.bluetoothAdapter.cancelDiscovery();
								activity.app.discoveryDone = true;
								smap.scheduleBluetoothRetry(activity);
							}
							activity.updateGpsBtIcons(2);
							break;
					// Works like FAILED, except that deviceFound is left as it is and the icons
					// are refreshed before the retry check. Once discoveryDone is set, a loss only
					// clears connected.
					case ConnectionManager.STATE_LOST:
						activity.app.connected = false;
						activity.updateGpsBtIcons(2);
						if(activity.app.discoveryDone)
							return;
						if(activity.bluetoothAdapter != null)
							activity.bluetoothAdapter.cancelDiscovery();
						
						activity.app.discoveryDone = true;
						smap.scheduleBluetoothRetry(activity);
						break;
				}
				break;
			case 2:
				// obj must hold a byte[], which is passed unchanged to handleBluetoothPacket.
				byte[] bytes = (byte[])message.obj;
				activity.handleBluetoothPacket(bytes);
				break;
			case 3:
				break;
			case 4:
				activity.deviceName = message.getData().getString("device_name");
				break;
			case 5:
				Toast.makeText(activity.getApplicationContext(), message.getData().getString("toast"), Toast.LENGTH_SHORT).show();
		}
	}
}
