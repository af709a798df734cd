package com.welmeto;

import android.content.DialogInterface;

/**
 * OK button listener; whatever button index is passed, it quits the application.
 */
final class DialogOkClickListener implements DialogInterface.OnClickListener {

	final stopwatch activity;

	DialogOkClickListener(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
    {
        stopwatch.shutdownApp(activity);
    }
}
