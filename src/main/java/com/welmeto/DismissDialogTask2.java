package com.welmeto;

final class DismissDialogTask2 implements Runnable {

    final CancelDialLog activity;

    DismissDialogTask2(CancelDialLog dialLog)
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
