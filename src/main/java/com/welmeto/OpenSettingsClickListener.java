/*
 * Opens the set activity after hiding the settings icon, settings button and map button and
 * clearing active; the speed activity is not finished, so it stays beneath.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener 
{
	final speed activity;

	OpenSettingsClickListener(speed activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		Intent i = new Intent(activity, set.class);
		activity.settingsIcon.setVisibility(View.INVISIBLE);
		activity.settingsButton.setVisibility(View.INVISIBLE);
		activity.mapButton.setVisibility(View.INVISIBLE);
		activity.active = false;
		activity.startActivity(i);
	}
}
