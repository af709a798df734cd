package com.welmeto;

import android.view.View;

/**
 * Dialog 4 opens on stored selection 4; keep the dialog id and the selection id matched.
 */
final class ShowDialog4Listener implements View.OnClickListener {
	ShowDialog4Listener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		SettingDialog dialog = new SettingDialog(view.getContext());
		dialog.settingId = 4;
		dialog.selection = activity.app.loadSelection(4);
		dialog.setOnDismissListener(activity.dismissListener);
		dialog.show();
	}
}
