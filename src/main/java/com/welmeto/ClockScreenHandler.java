/*
 * Binds a clock2 screen to a Handler created with the no-argument constructor, so it uses the
 * looper of the thread that builds it.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

/**
 * Passes messages to Handler's default handling, which does nothing.
 */
final class ClockScreenHandler extends Handler {
	final clock2 owner;

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
	}

	ClockScreenHandler(clock2 clock1) {
		super();
		owner = clock1;
	}
}
