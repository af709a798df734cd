/*
 * Refreshes the activity's alert display when a message with what 0 arrives; other codes only
 * reach the base Handler.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class ResetHandler extends Handler {
	ResetHandler(smap owner){
		activity = owner;
	}
	
	final smap activity;
	@Override
	public final void handleMessage(Message message) {
		switch(message.what){
			case 0:
				activity.updateAlertDisplay();
				break;
		}
		super.handleMessage(message);
	}
}
