/*
 * Keeps the AlwaysOnTopService it was created for, although nothing shown here reads that
 * reference.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class ServiceHandler extends Handler
{
  final AlwaysOnTopService service;

  ServiceHandler(AlwaysOnTopService owner)
  {
    service = owner;
  }

  // Messages are ignored
  public final void handleMessage(Message message)
  {
  }
}
