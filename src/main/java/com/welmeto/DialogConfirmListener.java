/*
 * Dialog button listener that shuts the app down through the shared application object, whichever
 * button is pressed.
 */
package com.welmeto;

import android.content.DialogInterface;

final class DialogConfirmListener implements android.content.DialogInterface.OnClickListener {
	DialogConfirmListener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.app.shutdown();
	}
}
