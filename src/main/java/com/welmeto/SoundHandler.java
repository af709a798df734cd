package com.welmeto;

import android.os.Handler;
import android.os.Message;

/**
 * Reads message.what but takes no action for any message.
 */
final class SoundHandler extends Handler {
	final AppConfig owner;

	@Override
	public final void handleMessage(Message message) {
		if (message.what != -1) {
			int i = message.what;
		}
	}

	SoundHandler(AppConfig appconfig) {
		super();
		owner = appconfig;
	}
}
