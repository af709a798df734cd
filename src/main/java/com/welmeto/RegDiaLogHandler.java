/*
 * On any message, whatever its what value, sets RESULT_OK with an empty Intent on the owning
 * RegDiaLog and finishes it.
 */
package com.welmeto;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class RegDiaLogHandler extends Handler {
	final RegDiaLog dialog;

	@Override
	public final void handleMessage(Message message) {

		dialog.setResult(Activity.RESULT_OK, new Intent());
		dialog.finish();
	}

	RegDiaLogHandler(RegDiaLog owner) {
		// The no-argument Handler binds to the calling thread's looper, so this must be built on a
		// thread that has one.
		super();
		dialog = owner;
	}
}
