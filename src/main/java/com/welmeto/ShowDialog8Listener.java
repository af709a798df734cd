/*
 * Opens a number picker of type 8, preselected with setting 8. Closing it runs the owning set
 * activity's shared dismiss listener.
 */
package com.welmeto;

import android.view.View;

final class ShowDialog8Listener implements View.OnClickListener {
	ShowDialog8Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		NumberPickerDialog dialog = new NumberPickerDialog(view.getContext());
		dialog.dialogType = 8;
		dialog.selection = activity.app.getSetting(8);
		dialog.setOnDismissListener(activity.dismissListener);
		dialog.show();
	}
}
