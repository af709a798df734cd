package com.welmeto;

import android.view.View;

/**
 * Dialog 7 is seeded with two stored values, 5 and 6, instead of a single selection.
 */
final class ShowDialog7Listener implements View.OnClickListener {
	ShowDialog7Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		SettingDialog dialog = new SettingDialog(view.getContext());
		dialog.settingId = 7;
		dialog.firstValue = activity.app.loadValue(5);
		dialog.secondValue = activity.app.loadValue(6);
		dialog.setOnDismissListener(activity.dismissListener);
		dialog.show();
	}
}
