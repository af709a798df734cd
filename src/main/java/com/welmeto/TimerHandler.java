/*
 * Only posted Runnables do anything here; each message is handed to the base handleMessage, which
 * is empty.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {

	 final Main activity;

	 TimerHandler(Main act) {
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {

		final int whatType = msg.what;
		super.handleMessage(msg);
	}

}
