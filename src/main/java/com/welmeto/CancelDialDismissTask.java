/*
 * A delayed task that closes CancelDialLog's progress dialog and then finishes the activity. A
 * dialog that is gone or already hidden leaves the activity open.
 */
package com.welmeto;

final class CancelDialDismissTask implements Runnable {

    final CancelDialLog activity;

    CancelDialDismissTask(CancelDialLog dialLog)
    {
      activity = dialLog;
    }

    @Override
    public final void run()
    {
      // finish() runs only while the dialog is still showing; otherwise the task does nothing.
      if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
      {
        activity.progressDialog.dismiss();
        activity.finish();
      }
    }
  }
