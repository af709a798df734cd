/*
 * Shows a type 5 picker whose selection starts at setting 5; the set activity's shared dismiss
 * listener runs when it closes.
 */
package com.welmeto;

import android.view.View;

final class ShowDialog5Listener implements View.OnClickListener {
	ShowDialog5Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		NumberPickerDialog dialog = new NumberPickerDialog(view.getContext());
		dialog.dialogType = 5;
		dialog.selection = activity.app.getSetting(5);
		dialog.setOnDismissListener(activity.dismissListener);
		dialog.show();
	}
}
