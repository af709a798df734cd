/*
 * Handler bound to a gsensor host that passes every message to the base Handler without acting on
 * it.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class GsensorHandler extends Handler {

    final gsensor host;

    GsensorHandler(gsensor paramGsensorspeed) {
        host = paramGsensorspeed;
    }

    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
    }
}
