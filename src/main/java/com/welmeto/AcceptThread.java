package com.welmeto;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

final class AcceptThread extends Thread {
	final ConnectionManager service;
	private final BluetoothServerSocket serverSocket;
	
	/**
	 * If listening fails, serverSocket stays null; cancel and run both check for that.
	 */
	public AcceptThread(ConnectionManager owner){
		service = owner;
		BluetoothServerSocket listening = null;
		try{
			BluetoothServerSocket created = owner.adapter.listenUsingRfcommWithServiceRecord("BluetoothChat", ConnectionManager.uuid);
			listening = created;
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
		// Loops until service state is 3; an accept failure, or no server socket, ends the thread instead.
		while (service.state != 3){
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
			if(socket != null)
				synchronized(service){
					switch(service.state){
						case 0:
						case 3:
							try{
								socket.close();
								continue;
							}
							catch(IOException e){
								break;
							}
						case 1:
						case 2:
							service.connected(socket, socket.getRemoteDevice());
							break;
					}
				}
		}
	}
}
