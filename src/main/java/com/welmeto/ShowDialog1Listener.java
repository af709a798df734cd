/*
 * Opens a number picker of type 1, preselected with setting 1. Closing it runs the owning set
 * activity's shared dismiss listener.
 */
package com.welmeto;

import android.view.View;

final class ShowDialog1Listener implements View.OnClickListener {
	ShowDialog1Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		NumberPickerDialog dialog = new NumberPickerDialog(view.getContext());
		dialog.dialogType = 1;
		dialog.selection = activity.app.getSetting(1);
		dialog.setOnDismissListener(activity.dismissListener);
		dialog.show();
	}
}
