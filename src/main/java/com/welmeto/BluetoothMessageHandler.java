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
		// The what field selects the kind: 1 state change, 2 received bytes, 4 device name, 5
		// toast text.
		switch(message.what){
			case 1:
				Log.i("BluetoothChat", "MESSAGE_STATE_CHANGE: " + message.arg1);
				// Only arg1 values 3, 4 and 5 act; any other value returns at once.
				switch (message.arg1){
					default:
						return;
					case 3:
						activity.state.connected = true;
						activity.startConnecting();
						activity.setStatus(2);
						return;
					case 4:
							activity.state.connected = false;
							// Discovery is cancelled and the scan timer started only once, guarded
							// by scanStopped.
							if(!activity.state.scanStopped){
								activity.state.autoScan = false;
								if(activity.bluetoothAdapter != null)
									activity.bluetoothAdapter.cancelDiscovery();
								activity.state.scanStopped = true;
								activity.startScanTimer();
							}
							activity.setStatus(2);
							break;
					case 5:
						activity.state.connected = false;
						activity.setStatus(2);
						if(activity.state.scanStopped)
							return;
						if(activity.bluetoothAdapter != null)
							activity.bluetoothAdapter.cancelDiscovery();
						
						activity.state.scanStopped = true;
						activity.startScanTimer();
						break;
				}
				break;
			case 2:
				byte[] bytes = (byte[])message.obj;
				activity.handleBytes(bytes);
				break;
			case 3:
				Object obj = message.obj;
				break;
			case 4:
				activity.deviceName = message.getData().getString("device_name");
				break;
			case 5:
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(activity.getApplicationContext(), message.getData().getString("toast"), 0).show();
		}
	}
}
