/*
 * Toggles the speed activity's menu. After playing sound 604, it shows the settings icon, settings
 * button and map button when active is false, or hides them otherwise, and flips active each time.
 */
package com.welmeto;

import android.view.View;

final class ToggleMenuClickListener implements View.OnClickListener 
{
	final speed activity;

	ToggleMenuClickListener(speed activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) 
	{
		activity.app.config.playSoundNumber(604);
		if (activity.active == false) 
		{	
		     activity.settingsIcon.setVisibility(View.VISIBLE);
		     activity.settingsButton.setVisibility(View.VISIBLE);
		     activity.mapButton.setVisibility(View.VISIBLE);
		     activity.active = true;
		} else {
			activity.settingsIcon.setVisibility(View.INVISIBLE);
			activity.settingsButton.setVisibility(View.INVISIBLE);
		     activity.mapButton.setVisibility(View.INVISIBLE);
		     activity.active = false;
		}
	}

}
