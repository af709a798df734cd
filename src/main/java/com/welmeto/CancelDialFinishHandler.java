/*
 * Closes the CancelDialLog activity when any message arrives, whatever its what code or arguments.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class CancelDialFinishHandler extends Handler
  {
    final CancelDialLog activity;
    
    CancelDialFinishHandler(CancelDialLog dialLog)
    {
        activity = dialLog;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
    	activity.finish();
    }
}
