/*
 * Handler that passes timer messages to owner.setDigits, but only while the drag screen is in mode
 * 2. Messages arriving in any other mode are dropped.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
    final drag owner;

    ResultHandler(drag activity) {
        owner = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages act only while mode is 2; arg1 picks the slot and arg2 gives its value.
        if (owner.mode == 2) {
            // arg1 values 0, 2 and 3 write arg2 into digit slot arg1 once. Any other value is
            // ignored.
            switch (message.arg1) {
                default:
                    return;
                case 0:
                    owner.setDigits(Integer.valueOf(message.arg1), Integer.valueOf(message.arg2));
                    return;
                case 1:
                    owner.setDigits(Integer.valueOf(message.arg1), Integer.valueOf(message.arg2));
                    Integer.valueOf(message.arg2);
                    // falls through: case 1 updates twice
                case 2:
                    owner.setDigits(Integer.valueOf(message.arg1), Integer.valueOf(message.arg2));
                    return;
                // As the last case, it leaves the switch after a single update, just as the
                // returns above do.
                case 3:
                    owner.setDigits(Integer.valueOf(message.arg1), Integer.valueOf(message.arg2));
            }

        }
    }
}
