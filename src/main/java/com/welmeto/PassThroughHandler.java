/*
 * Handler tied to the map activity that adds no handling and passes every message to the base
 * Handler.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class PassThroughHandler extends Handler {
	PassThroughHandler(smap owner){
		activity = owner;
	}
	
	final smap activity;
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
