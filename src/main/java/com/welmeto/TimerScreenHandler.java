package com.welmeto;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the eco screen that sends every message to the base Handler.handleMessage, so
 * messages cause no screen-specific action.
 */
final class TimerScreenHandler extends Handler {
    final eco owner;

    TimerScreenHandler(eco svc) {
        owner = svc;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
