package com.welmeto;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * Handler that processes Bluetooth protocol messages.
 *
 * <p>Dispatches on {@link Message#what} and uses {@link Message#arg1}
 * and {@link Message#obj} to pass the payload.</p>
 */
final class BluetoothHandler extends Handler {
	/**
	 * Owning activity; every message handler reads and writes its fields and calls its methods.
	 */
	final Main mainActivity;

	BluetoothHandler(Main main) {
		super();
		mainActivity = main;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // connection state change
			Log.i("BluetoothChat",
					"MESSAGE_STATE_CHANGE: " + msg.arg1);
			// arg1 carries the new connection state; only 3, 4 and 5 are acted on, any other value
			// is only logged.
			switch (msg.arg1) {
			case ConnectionManager.STATE_CONNECTED:
				this.mainActivity.navi.connected = true;
				this.mainActivity.sendRankSetting();
				this.mainActivity.applyModeAction(2);
				break;
			case ConnectionManager.STATE_FAILED:
				this.mainActivity.navi.connected = false;
				// discoveryDone makes discovery cancel and the device-list request run once until
				// the flag is false again; unlike state 5, this path also clears deviceFound.
				if (!this.mainActivity.navi.discoveryDone) {
					this.mainActivity.navi.deviceFound = false;
					if (this.mainActivity.bluetoothAdapter != null) {
						this.mainActivity.bluetoothAdapter.cancelDiscovery();
					}
					this.mainActivity.navi.discoveryDone = true;
					Main.scheduleRefresh(this.mainActivity);
				}
				this.mainActivity.applyModeAction(2);
				break;
			case ConnectionManager.STATE_LOST:
				this.mainActivity.navi.connected = false;
				this.mainActivity.applyModeAction(2);
				if (!this.mainActivity.navi.discoveryDone) {
					if (this.mainActivity.bluetoothAdapter != null) {
						this.mainActivity.bluetoothAdapter.cancelDiscovery();
					}
					this.mainActivity.navi.discoveryDone = true;
					Main.scheduleRefresh(this.mainActivity);
				}
				break;
			}
			break;
		case 3: // data written (unused)
			break;
		case 2: // data read
			// For what 2 the payload must be a byte[], or the cast throws ClassCastException.
			byte[] readBuf = (byte[]) msg.obj;
			this.mainActivity.handleProtocolFrame(readBuf);
			break;
		case 4: // remote device name
			// Bundle.getString gives null when the key is absent, so deviceName can become null.
			this.mainActivity.deviceName = msg.getData().getString("device_name");
			break;
		case 5: // toast to display
			Toast.makeText(
					this.mainActivity.getApplicationContext(),
					msg.getData().getString("toast"), Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
