/*
 * Handler tied to the stopwatch activity; each message goes to Handler's default handleMessage,
 * which does nothing.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class StopwatchHandler extends Handler {

	final stopwatch activity;

	StopwatchHandler(stopwatch act) {
		this.activity = act;
	}

	@Override
	public final void handleMessage(Message paramAnonymousMessage) {
		super.handleMessage(paramAnonymousMessage);
	}	
}
