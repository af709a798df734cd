/*
 * Handler tied to a search host that leaves every message to the base Handler.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class SearchHandler extends Handler {
	
	final search host;
	
	SearchHandler(search paramsearch) {
		host = paramsearch;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
