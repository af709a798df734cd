/*
 * Handles a dialog button for the speed screen by passing its stored activity to the static
 * speed.shutdownApp.
 */
package com.welmeto;

import android.content.DialogInterface;

final class SpeedExitDialogListener implements DialogInterface.OnClickListener 
{
	final speed activity;

	SpeedExitDialogListener(speed activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// Every dialog button sent here quits the app; which is ignored.
		speed.shutdownApp(activity);
	}

}
