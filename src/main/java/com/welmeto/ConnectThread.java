/*
 * Opens an RFCOMM Bluetooth socket to one device on its own thread and reports the result to its
 * ConnectionManager. The constructor creates the socket with ConnectionManager.uuid. run stops
 * discovery and connects; on failure it reports it, closes the socket and stops the owner,
 * otherwise it clears the owner's connect-thread reference under the owner's lock and passes the
 * socket to connected.
 */
package com.welmeto;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

final class ConnectThread extends Thread {
    final ConnectionManager owner;
    private final BluetoothDevice device;
    private final BluetoothSocket socket;

	public ConnectThread(ConnectionManager owner,BluetoothDevice device)
	{
		this.owner = owner;
		BluetoothSocket created = null;
        this.device = device;
        try
        {
            created = device.createRfcommSocketToServiceRecord(ConnectionManager.uuid);
        } catch(IOException e) { }
        // socket stays null if creation threw, and run then treats that as a failed connection.
        socket = created;
	}

    public final void cancel()
    {
        try
        {
            if(socket != null)
                socket.close();
        } catch(IOException e) { }
    }

	@Override
    public final void run()
	{
		setName("ConnectThread");
		owner.adapter.cancelDiscovery();
		try
		{
			if(socket == null)
				throw new IOException("socket not created");
			socket.connect();
		} catch(IOException e)
		{
			ConnectionManager.connectionFailed(owner);
			try
			{
				if(socket != null)
					socket.close();
			} catch(IOException closeError) { }
			owner.stop();
			return;
		}
		synchronized(owner)
		{
			ConnectionManager.clearConnectThread(owner);
		}
		owner.connected(socket, device);
	}

}
