package com.welmeto;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

final class ConnectThread extends Thread {
    final ConnectionManager owner;
    private final BluetoothDevice device;
    private final BluetoothSocket socket;

	/**
	 * An IOException while creating the socket leaves socket null.
	 */
	public ConnectThread(ConnectionManager owner,BluetoothDevice device)
	{
		this.owner = owner;
		BluetoothSocket localbluetoothsocket = null;
        this.device = device;
        try
        {
            localbluetoothsocket = device.createRfcommSocketToServiceRecord(ConnectionManager.uuid);
        } catch(IOException localIOException) { }
        socket = localbluetoothsocket;
	}

    public final void cancel()
    {
        try
        {
            if(socket != null)
                socket.close();
        } catch(IOException localIOException) { }
    }

	@Override
    public final void run()
	{
		setName("ConnectThread");
		// Discovery is cancelled first, as an ongoing Bluetooth scan slows down connect().
		owner.adapter.cancelDiscovery();
		try
		{
			if(socket == null)
				throw new IOException("socket not created");
			socket.connect();
		} catch(IOException localIOException1)
		{
			// On failure the owner is told, the socket is closed and the owner stopped;
			// connected() is not reached.
			ConnectionManager.connectionFailed(owner);
			try
			{
				if(socket != null)
					socket.close();
			} catch(IOException localIOException2) { }
			owner.stop();
			return;
		}
		// The owner's connect-thread reference is cleared under its lock before the socket is
		// handed on.
		synchronized(owner)
		{
			ConnectionManager.clearConnectThread(owner);
		}
		owner.connected(socket, device);
	}

}
