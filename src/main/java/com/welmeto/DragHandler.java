/*
 * Handler bound to the constructing thread's looper. It keeps a drag owner but gives each message
 * only the default handling.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class DragHandler extends Handler
{
    final drag owner;
    
    DragHandler(final drag owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
    }
}
