/*
 * Opens a type 9 picker without setting a selection or levels; its dismissal goes to the set
 * activity's shared listener.
 */
package com.welmeto;

import android.view.View;

final class ShowDialog9Listener implements View.OnClickListener {
	ShowDialog9Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		NumberPickerDialog dialog = new NumberPickerDialog(view.getContext());
		dialog.dialogType = 9;
		dialog.setOnDismissListener(activity.dismissListener);
		dialog.show();
	}
}
