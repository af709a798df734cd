/*
 * Shows timer ticks on the stopwatch activity: arg1 picks the display field and arg2 carries its
 * value, and both are passed to showTime.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class StopwatchMessageHandler extends Handler
  {
    final stopwatch activity;
    
    StopwatchMessageHandler(stopwatch st)
    {
        activity = st;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        // Ticks are dropped unless the activity is in mode 2, the mode the lap button sets when it
        // starts the timer. arg1 values other than 0 to 3 are ignored.
        if (activity.mode == 2) {
            switch (msg.arg1)
            {
                case 1:
                    activity.showTime(Integer.valueOf(msg.arg1), Integer.valueOf(msg.arg2));
                    Integer.valueOf(msg.arg2);
                case 2:
                	activity.showTime(Integer.valueOf(msg.arg1), Integer.valueOf(msg.arg2));	
                	break;
                case 3:
                	activity.showTime(Integer.valueOf(msg.arg1), Integer.valueOf(msg.arg2));
                	break;
                case 0:
                	activity.showTime(Integer.valueOf(msg.arg1), Integer.valueOf(msg.arg2));                	
                    return;
            }
        }	
    }
}
