/*
 * A Handler that copies message.what into a local and takes no further action, so messages have no
 * effect.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class SoundHandler extends Handler {
	final SoundPlayer owner;

	@Override
	public final void handleMessage(Message message) {
		if (message.what != -1) {
			int i = message.what;
		}
	}

	SoundHandler(SoundPlayer player) {
		super();
		owner = player;
	}
}
