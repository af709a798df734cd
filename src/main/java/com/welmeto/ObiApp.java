/*
 * Application object shared by the app's activities, services and widgets. It caches one
 * SettingsStore keyed by widget id and uses it to decide on home-screen detection. updateWidgets
 * pushes a simple list-item view to each widget. onTerminate releases the media player under a
 * static lock and unregisters the receiver if one is set.
 */
package com.welmeto;

import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;

public class ObiApp extends Application
  
{
  private static boolean logEnabled = true;
  private static String logTag = "ClockApp";
  public static int slots[] = new int[10];
  private TelephonyManager telephonyManager;
  private SettingsStore prefs;
  private Bitmap[] bitmaps = null;
  private final SimpleDateFormat[] dateFormats = new SimpleDateFormat[2];

  private boolean active = true;
  private boolean flagM = true;
  private BroadcastReceiver receiver;
  private MediaPlayer player;
  private static Object lock = new Object();

  private synchronized SettingsStore obtainPrefs(int widgetId)
  {
    // Passing -1 reuses the cached store and only builds one if none exists. Any other id replaces
    // the store when its clock index differs, so alternating ids rebuild it each time. The method
    // is synchronized, so the check and the replacement happen as one step.
    if ((this.prefs == null) || ((widgetId != -1) && (this.prefs.getClockIndex() != widgetId)))
    	this.prefs = new SettingsStore(this, widgetId);
    return this.prefs;
  }

  public final void updateWidgets(AppWidgetManager appWidgetManager, int[] widgetIds)
  {
    if ((widgetIds != null) && (appWidgetManager != null))
    {
      for (int i : widgetIds)
      {
        // Called only to load that widget's store. Each widget then gets its own update call with
        // a fresh RemoteViews built from a platform layout.
        obtainPrefs(i);
        RemoteViews views = new RemoteViews(getPackageName(), android.R.layout.select_dialog_item);
        appWidgetManager.updateAppWidget(new int[] { i }, views);
      }
    }
  }

  public final boolean isNotOnHomeScreen()
  {
    // With detect_home off, this always returns true. With it on, it looks at up to two running
    // tasks. It answers from the first one that has running activities and a base activity not
    // matching the excluded class name: true only if that package starts with
    // com.android.launcher, and false if no task qualifies.
    if(obtainPrefs(-1).getFlag("detect_home"))
    {
      for(android.app.ActivityManager.RunningTaskInfo runningTaskInfo : ((android.app.ActivityManager)getSystemService("activity")).getRunningTasks(2))
        if(runningTaskInfo != null && runningTaskInfo.numRunning > 0)
        {
          ComponentName componentName = runningTaskInfo.baseActivity;
          if(componentName != null)
            if(!"com.alfray.timeriffic.utils.ChangeBrightnessActivity".equals(componentName.getClassName()))
            {
              String s = componentName.getPackageName();
              return s != null && s.startsWith("com.android.launcher");
            }
        }
      return false;
    }
    return true;
  }

  public final boolean isActive()
  {
    return this.active;
  }

  public void onCreate()
  {
    super.onCreate();  
    this.telephonyManager = (TelephonyManager)getSystemService("phone");
  }

  public void onTerminate()
  {
    if (this.player != null)
    {
      MediaPlayer mediaPlayer = null;
      // The field is read and cleared inside the lock and the player is released outside it. A
      // second caller in this method therefore finds null and releases nothing.
      synchronized(lock)
      {
        if (player != null)
        {
          mediaPlayer = this.player;
          player = null;
        }
      }
      if (mediaPlayer != null)
        mediaPlayer.release();
    }
    if (receiver != null)
      unregisterReceiver(receiver);
    super.onTerminate();
  }

}
