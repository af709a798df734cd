/*
 * Shows a type 2 number picker whose starting selection is the current value of setting 2, and
 * dismissal goes to the shared listener.
 */
package com.welmeto;

import android.view.View;

final class ShowDialog2Listener implements View.OnClickListener {
	ShowDialog2Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		NumberPickerDialog dialog = new NumberPickerDialog(view.getContext());
		dialog.dialogType = 2;
		dialog.selection = activity.app.getSetting(2);
		dialog.setOnDismissListener(activity.dismissListener);
		dialog.show();
	}
}
