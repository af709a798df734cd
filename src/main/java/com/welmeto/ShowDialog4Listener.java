/*
 * Opens a number picker of type 4, preselected with setting 4, and routes its dismissal to the
 * owning activity's shared listener.
 */
package com.welmeto;

import android.view.View;

final class ShowDialog4Listener implements View.OnClickListener {
	ShowDialog4Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		NumberPickerDialog dialog = new NumberPickerDialog(view.getContext());
		dialog.dialogType = 4;
		dialog.selection = activity.app.getSetting(4);
		dialog.setOnDismissListener(activity.dismissListener);
		dialog.show();
	}
}
