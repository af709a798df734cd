/*
 * Keeps one Bluetooth serial link plus a state number, which its threads and the screens share
 * through synchronized methods. connect() starts a ConnectThread and stores CONNECTING;
 * connected() replaces any thread with a ConnectedThread and stores CONNECTED. Failure and loss
 * are only reported, as 4 or 5 through the handler: a loss puts the stored state back to NONE, and
 * a failure leaves it unchanged. stop() cancels both threads and stores NONE.
 */
package com.welmeto;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.UUID;

/**
 * Holds the Bluetooth link to the unit: a {@link ConnectThread} while connecting, then a
 * {@link ConnectedThread} while connected, and reports to the handler set by the current screen.
 *
 * <p>Handler messages: what 1 state change (arg1 the state, or 4 when a connect attempt failed and 5
 * when the link was lost), what 2 bytes read (arg1 count, obj buffer), what 3 bytes written, what 4
 * the device name (Bundle "device_name"), what 5 a message to show (Bundle "toast").</p>
 */
final class ConnectionManager {

	/** Serial-port service UUID of the unit. */
	static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/** Nothing going on. */
	static final int STATE_NONE = 0;
	/** Listening for incoming connections. */
	static final int STATE_LISTEN = 1;
	/** Connecting to a remote device. */
	static final int STATE_CONNECTING = 2;
	/** Connected to a remote device. */
	static final int STATE_CONNECTED = 3;
	/** Reported when a connect attempt failed. */
	static final int STATE_FAILED = 4;
	/** Reported when a connection was lost. */
	static final int STATE_LOST = 5;

	/**
	 * The default adapter, which is null on a device without Bluetooth.
	 */
	final BluetoothAdapter adapter;
	/**
	 * Read without the lock by sendState and sendToast, so a message goes to whichever handler is
	 * set at the moment it is sent.
	 */
	Handler handler;
	/**
	 * This class stores only STATE_NONE, STATE_CONNECTING and STATE_CONNECTED; 4 and 5 are only
	 * ever sent as messages.
	 */
	int state;
	private ConnectThread connectThread;
	private ConnectedThread connectedThread;

	public ConnectionManager() {
		adapter = BluetoothAdapter.getDefaultAdapter();
		state = STATE_NONE;
	}

	/**
	 * Sets the handler that gets the messages; null drops them.
	 */
	public final synchronized void setHandler(Handler h) {
		handler = h;
	}

	public final synchronized int getState() {
		return state;
	}

	private void setState(int newState) {
		state = newState;
		sendState(newState);
	}

	/**
	 * Sends what 1 with the code as arg1 and -1 as arg2. The failure and loss paths call it
	 * directly so that the stored state does not become 4 or 5.
	 */
	private void sendState(int code) {
		Log.d("ConnectionManager", "setState() " + code);
		if (handler != null)
			handler.obtainMessage(1, code, -1).sendToTarget();
	}

	private void sendToast(String text) {
		if (handler != null) {
			Message msg = handler.obtainMessage(5);
			Bundle bundle = new Bundle();
			bundle.putString("toast", text);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Each thread is cancelled and its field cleared; every caller holds the lock, so the two
	 * fields are not swapped midway.
	 */
	private void cancelThreads() {
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
	}

	/**
	 * Starts connecting to the device, dropping any attempt or connection under way.
	 */
	public final synchronized void connect(BluetoothDevice device) {
		// A pending attempt is cancelled here only while the stored state still says CONNECTING.
		if (state == STATE_CONNECTING && connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
		connectThread = new ConnectThread(this, device);
		connectThread.start();
		setState(STATE_CONNECTING);
	}

	/**
	 * Starts the thread that reads and writes on the connected socket.
	 */
	public final synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		// This also cancels the connect thread, unless clearConnectThread has already nulled it;
		// in that case only an old connected thread is stopped.
		cancelThreads();
		connectedThread = new ConnectedThread(this, socket);
		connectedThread.start();
		if (handler != null) {
			Message msg = handler.obtainMessage(4);
			Bundle bundle = new Bundle();
			bundle.putString("device_name", device.getName());
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
		setState(STATE_CONNECTED);
	}

	/**
	 * Stops all threads.
	 */
	public final synchronized void stop() {
		cancelThreads();
		setState(STATE_NONE);
	}

	/**
	 * Writes to the connected device; dropped when not connected.
	 */
	public final void write(byte[] out) {
		// The thread is picked under the lock but written to outside it, so a slow write does not
		// block connect, stop or getState.
		ConnectedThread r;
		synchronized (this) {
			if (state != STATE_CONNECTED)
				return;
			r = connectedThread;
		}
		r.write(out);
	}

	/** A connect attempt failed. */
	static void connectionFailed(ConnectionManager manager) {
		// The stored state is not changed here. After a failed connect it stays CONNECTING until
		// connect or stop runs.
		manager.sendState(STATE_FAILED);
		manager.sendToast("Unable to connect device");
	}

	/** Called by the connect thread once it is done, before it hands on its socket. */
	static void clearConnectThread(ConnectionManager manager) {
		// Clearing the field keeps the later cancelThreads call in connected() from cancelling the
		// thread that is handing over its socket.
		manager.connectThread = null;
	}

	/** The connection was lost; a thread already replaced or stopped reports nothing. */
	static void onConnectionLost(ConnectionManager manager) {
		synchronized (manager) {
			// Example: after stop() has set connectedThread to null, the cancelled thread compares
			// itself against null and returns without reporting.
			if (Thread.currentThread() != manager.connectedThread)
				return;
			manager.connectedThread = null;
			// The state is set directly rather than through setState, so the handler sees 5 and
			// not 0.
			manager.state = STATE_NONE;
		}
		manager.sendState(STATE_LOST);
		manager.sendToast("Device connection was lost");
	}
}
