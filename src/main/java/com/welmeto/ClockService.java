/*
 * Keeps one background ClockThread for the whole process. The first onStart builds and starts it
 * with the application object, and later starts only call wake on it. The static reference is
 * checked and set under lock. clearThread sets it back to null, so the next start builds a new
 * thread. onBind returns null, so the service can't be bound.
 */
package com.welmeto;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ClockService
  extends Service
{
  static ClockThread clockThread = null;
  static boolean debugEnabled = false;
  static String tag = "ClockService";
  static final Object lock = new Object();
  static int[] values = null;

  static void clearThread()
  {
    clockThread = null;
  }

  public IBinder onBind(Intent intent)
  {
    if (debugEnabled)
      Log.d(tag, "onBind");
    return null;
  }

  public void onStart(Intent intent, int startId)
  {
    super.onStart(intent, startId);
    if (debugEnabled)
    {
    StringBuilder message = new StringBuilder("onStart, thread=");
    Log.d(tag, message.append(clockThread == null ? "none" : clockThread.toString()).toString());
   }       
    
    synchronized (lock)
    {
      if (clockThread == null)
      {
     
        // The application context must be an ObiApp instance, or this cast throws.
        clockThread = new ClockThread((ObiApp)getApplicationContext());
        clockThread.start();
      }
      else
      {
        clockThread.wake();
      }
    }
    
  }
}
