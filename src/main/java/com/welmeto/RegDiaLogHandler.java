package com.welmeto;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Any message closes the dialog with RESULT_OK (-1) and an empty intent.
 */
final class RegDiaLogHandler extends Handler {
	final RegDiaLog dialog;

	@Override
	public final void handleMessage(Message message) {

		Intent i = new Intent();
		dialog.setResult(-1, i);
		dialog.finish();
	}

	RegDiaLogHandler(RegDiaLog registActivity) {
		super();
		dialog = registActivity;
	}
}
