package com.welmeto;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Stands in for the Bluetooth unit the app connects to (a serial-port device that sends 6-byte alert
 * frames and takes the app's rank frame), on Robolectric's Bluetooth shadows: the phone's adapter is
 * on and the unit is bonded under the name the app looks for. Robolectric's socket is the link; its
 * input feeder is the unit's sending side and its output sink what the unit receives.
 */
public final class BluetoothUnit {

	/** The name the app looks for among bonded and discovered devices. */
	public static final String NAME = "OBINAVI";
	/** Serial-port service, the one the app asks for. */
	static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public final BluetoothDevice device;
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();
	/** The unit's sending line; a frame is written from it, and ending it drops the link. */
	private ExecutorService line;

	/**
	 * Switches the phone's Bluetooth on and bonds the unit at the given address.
	 */
	public BluetoothUnit(String address) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(NAME);
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
	}

	private BluetoothSocket socket() throws IOException {
		return device.createRfcommSocketToServiceRecord(SERIAL_PORT);
	}

	/**
	 * Waits up to timeoutMs for the app to open the link; true when it did.
	 */
	public boolean awaitConnection(long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!socket().isConnected()) {
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(20);
		}
		// Lets the app's side hand the new link to its screen.
		Thread.sleep(100);
		return true;
	}

	/**
	 * Everything the app has written to the unit so far.
	 */
	public byte[] received() throws IOException {
		InputStream sink = shadowOf(socket()).getOutputStreamSink();
		while (sink.available() > 0) {
			received.write(sink.read());
		}
		return received.toByteArray();
	}

	/**
	 * Sends one frame in one write, waits until the app has read it, then pauses 100 ms, so each
	 * frame arrives alone in one read.
	 */
	public void send(byte... frame) throws Exception {
		final OutputStream feeder = shadowOf(socket()).getInputStreamFeeder();
		if (line == null) {
			line = Executors.newSingleThreadExecutor(r -> {
				Thread t = new Thread(r, "BluetoothUnit");
				t.setDaemon(true);
				return t;
			});
		}
		Future<?> sent = line.submit(() -> {
			feeder.write(frame);
			feeder.flush();
			return null;
		});
		sent.get();
		InputStream in = socket().getInputStream();
		long end = System.currentTimeMillis() + 5000;
		while (in.available() > 0 && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		Thread.sleep(100);
	}

	/**
	 * Drops the link from the unit's side: its sending line ends, so the app's pending read fails
	 * (within about 3 s), and the next connection is a new link. Needs a frame sent before.
	 */
	public void drop() throws Exception {
		received();
		if (line != null) {
			line.shutdown();
			line.awaitTermination(1, TimeUnit.SECONDS);
			line = null;
		}
		ShadowBluetoothDevice.reset();
	}
}
