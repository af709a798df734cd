/*
 * Switches the speed screen to km/h: it plays sound 603, sets the km/h icon and label, and saves 0
 * under "speeds", then restarts through Main with data 1.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class KmphModeClickListener implements View.OnClickListener 
{
	final speed activity;

	KmphModeClickListener(speed activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.app.config.playSoundNumber(603);
		activity.modeIcon.setBackgroundResource(R.drawable.mode_sp_ukmh);
		activity.unitsLabel = "km/h";
		Prefs.saveSetting(activity.getBaseContext(), "speeds",
				0);
		activity.resumed= false;
		// Message 0 and location updates are removed before leaving, so no refresh reaches the
		// finishing activity.
		if(activity.handler != null) activity.handler.removeMessages(0);
	    if(activity.locationManager != null) activity.locationManager.removeUpdates(activity.locationListener);
		
        Intent i = new Intent(activity, Main.class);
        i.putExtra("data", 1);
        activity.startActivity(i);
        activity.finish();
	}
}
