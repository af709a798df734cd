package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class ServiceHandler extends Handler
{
  final AlwaysOnTopService service;

  ServiceHandler(AlwaysOnTopService paramAlwaysOnTopService)
  {
    service = paramAlwaysOnTopService;
  }

  // Messages are ignored
  public final void handleMessage(Message paramMessage)
  {
  }
}
