package com.welmeto;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
  * This thread runs during a connection with a remote device.
  */
final class ConnectedThread extends Thread
{

  /** Handle input and output through sockets */
  private final InputStream inputStream;
  /** Handle input and output through sockets */
  private final OutputStream outputStream;
  /** Handle input and output through sockets */
  private final BluetoothSocket socket;
  /** ConnectionManager instance */
  final ConnectionManager connection;
  
  /**
    * Constructor: Establish a new connected thread.
    * @param bluetoothsocket The bluetooth device socket.
  */
  public ConnectedThread(ConnectionManager connectionManager, BluetoothSocket bluetoothsocket)
  {
	  connection = connectionManager;
	  // Get input and output streams for the passed socket
	  socket = bluetoothsocket;
	  // If either stream getter throws, the fields stay null and the error is dropped.
	  InputStream inputstream = null;
	  OutputStream outputstream = null;
	  try
	  {
	  // Get the input stream for the passed socket
	  inputstream = bluetoothsocket.getInputStream();
	  // Get the output stream for the passed socket
	  outputstream = bluetoothsocket.getOutputStream();
	  } catch (IOException e)
	  {
	  }
	  inputStream = inputstream;
	  outputStream = outputstream;
  }
  
  /**
    * Cancel the current connection to the bluetooth device.
  */
  public final void cancel()
  {
		// Closing the socket also makes a read blocked in run() throw, which ends the loop through
		// onConnectionLost.
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
  
  /**
    * Write bytes of data to output stream.
    * @param buff Array of bytes to write as data.
  */
  public final void write(byte[] buff)
  {
  	  try {
		// Write errors are swallowed; the handler gets a what=3 message only after a successful
		// write.
		outputStream.write(buff);
		// Notify the handler of the sent data
		if (connection.handler != null)
		{
	        // The message carries the caller's own array, not a copy.
	        connection.handler.obtainMessage(3, -1, -1, buff).sendToTarget();
		}
	  } catch (IOException e) {
	  }
  }
  
  /**
    * Listen for communication from the remote device and
    * pass the data to the handler.
  */
  @Override
  public final void run()
  {
      // Create buffer to read and store data
      byte buffer[] = new byte[1024];
      // Number of bytes read
      int i = 0;
      // Until a connection error is found, listen for remote device data
      do {
          // Only an IOException ends the loop; the lost connection is reported once, then the
          // thread exits.
          try {
              // Read incoming bytes into the buffer
              i = inputStream.read(buffer);

              // Send to the handler of the ConnectionManager
              if (connection.handler != null)
              {
                  // what=2 with arg1 = bytes read, or -1 at end of stream. The same 1024-byte
                  // buffer is reused by the next read, so the receiver must copy the first arg1
                  // bytes.
                  connection.handler.obtainMessage(2, i, -1, buffer).sendToTarget();
              }
          }
          catch (IOException ioexception)
          {
          	// Report the lost connection
          	ConnectionManager.onConnectionLost(connection);
              // Break out of loop on exception
              break;
          }
      }
      // Keep looking for data until exception thrown
      while (true);
  }
}
