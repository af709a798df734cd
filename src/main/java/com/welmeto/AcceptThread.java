/*
 * Listens for one incoming RFCOMM connection on a server socket opened in the constructor, and
 * hands an accepted socket to the owning ConnectionManager while its state allows. run blocks in
 * accept. cancel closes the server socket from another thread, which makes accept throw and end
 * the thread. Each accepted socket is checked against the manager's state while holding the
 * manager's lock, so the state cannot change between the check and the hand-off.
 */
package com.welmeto;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

final class AcceptThread extends Thread {
	final ConnectionManager service;
	private final BluetoothServerSocket serverSocket;
	
	public AcceptThread(ConnectionManager owner){
		service = owner;
		BluetoothServerSocket listening = null;
		try{
			// If listening fails, serverSocket stays null; cancel and run both check for that.
			listening = owner.adapter.listenUsingRfcommWithServiceRecord("BluetoothChat", ConnectionManager.uuid);
		}
		catch(IOException e){
			Log.e("BluetoothChatService", "listen() failed", e);
		}
		serverSocket = listening;
	}
	
	public final void cancel(){
		try{
			if(serverSocket != null)
				serverSocket.close();
			return;
		}
		catch(IOException e){
			
		}
	}
	
	@Override
	public final void run(){
		setName("AcceptThread");
		BluetoothSocket socket = null;
		// Loops until the service is connected; an accept failure, or no server socket, ends the thread instead.
		while (service.state != ConnectionManager.STATE_CONNECTED){
			try{
				if(serverSocket != null)
					socket = serverSocket.accept();
				else
					return;
			}
			catch(IOException e){
				Log.e("BluetoothChatService", "accept() failed", e);
				return;
			}
			// In NONE or CONNECTED the extra socket is closed and the loop checks the state again.
			// In LISTEN or CONNECTING the socket goes to connected.
			if(socket != null)
				synchronized(service){
					switch(service.state){
						case ConnectionManager.STATE_NONE:
						case ConnectionManager.STATE_CONNECTED:
							try{
								socket.close();
								continue;
							}
							catch(IOException e){
								break;
							}
						case ConnectionManager.STATE_LISTEN:
						case ConnectionManager.STATE_CONNECTING:
							service.connected(socket, socket.getRemoteDevice());
							break;
					}
				}
		}
	}
}
