/*
 * Handler bound to a CancelDialLog activity; its handleMessage ignores every message it receives.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class CancelDialHandler extends Handler
{
  final CancelDialLog activity;

  CancelDialHandler(CancelDialLog dialLog)
  {
    activity = dialLog;
  }

  @Override
  public final void handleMessage(Message msg)
  {
  }
}
