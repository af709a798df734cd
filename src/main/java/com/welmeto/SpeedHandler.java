/*
 * Handler for the speed activity that adds no behaviour: every message goes straight to the base
 * Handler.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class SpeedHandler extends Handler
{
	final speed activity;
	
	SpeedHandler(speed activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
