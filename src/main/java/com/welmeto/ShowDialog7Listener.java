/*
 * Opens a type 7 picker seeded with loadSetting 5 and 6 as its effect and balance levels, not with
 * a single selection. Closing it runs the shared dismiss listener.
 */
package com.welmeto;

import android.view.View;

final class ShowDialog7Listener implements View.OnClickListener {
	ShowDialog7Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		NumberPickerDialog dialog = new NumberPickerDialog(view.getContext());
		dialog.dialogType = 7;
		dialog.effectLevel = activity.app.loadSetting(5);
		dialog.balanceLevel = activity.app.loadSetting(6);
		dialog.setOnDismissListener(activity.dismissListener);
		dialog.show();
	}
}
