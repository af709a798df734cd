/*
 * Opens a type 33 picker, preselected with setting 33. On close, the set activity's shared dismiss
 * listener handles the result.
 */
package com.welmeto;

import android.view.View;

final class ShowDialog33Listener implements View.OnClickListener {
	ShowDialog33Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		NumberPickerDialog dialog = new NumberPickerDialog(view.getContext());
		dialog.dialogType = 33;
		dialog.selection = activity.app.getSetting(33);
		dialog.setOnDismissListener(activity.dismissListener);
		dialog.show();
	}
}
