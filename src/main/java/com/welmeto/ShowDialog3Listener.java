/*
 * Shows a type 3 number picker starting at the value of setting 3; closing it runs the set
 * activity's shared dismiss listener.
 */
package com.welmeto;

import android.view.View;

final class ShowDialog3Listener implements View.OnClickListener {
	ShowDialog3Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		NumberPickerDialog dialog = new NumberPickerDialog(view.getContext());
		dialog.dialogType = 3;
		dialog.selection = activity.app.getSetting(3);
		dialog.setOnDismissListener(activity.dismissListener);
		dialog.show();
	}
}
