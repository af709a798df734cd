/*
 * On a dialog click, hands RESULT_OK (-1) back to the caller of RegistActivity2 with the extra
 * "data" set to 1, then closes that activity.
 */
package com.welmeto;

import android.content.DialogInterface;
import android.content.Intent;

final class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		Intent i1 = new Intent();
		i1.putExtra("data", 1);
		// The result has to be set before finish so that it reaches the caller.
		activity.setResult(-1, i1);
		activity.finish();
	}

	ConfirmDialogListener(RegistActivity2 registActivity2) {
		super();
		activity = registActivity2;
	}

	final RegistActivity2 activity;
}
