package com.welmeto;

import android.content.DialogInterface;

/**
 * Any dialog button this is attached to shuts the app down.
 */
final class RetryDialogClickListener implements DialogInterface.OnClickListener {

	final Main activity;

	RetryDialogClickListener(Main act) {
		activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Main.shutdownApp(activity);
	}
}
