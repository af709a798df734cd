/*
 * Opens the CancelDialLog activity on click, using rotate_to_bottom as both the enter and the exit
 * transition; Main is not finished and stays underneath.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {

	final Main activity;

	CancelDialogClickListener(Main act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		Intent serviceIntent = new Intent(activity, CancelDialLog.class);
		activity.startActivity(serviceIntent);
		activity.overridePendingTransition(R.anim.rotate_to_bottom,
				R.anim.rotate_to_bottom);
	}
}
