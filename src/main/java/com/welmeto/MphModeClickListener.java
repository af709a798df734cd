/*
 * Switches the speed screen to mi/h: it plays sound 603, sets the mph icon and label, and saves 1
 * under "speeds", then restarts through Main with data 1.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class MphModeClickListener implements View.OnClickListener 
{
	final speed activity;

	MphModeClickListener(speed activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.app.config.playSoundNumber(603);
		activity.modeIcon.setBackgroundResource(R.drawable.mode_sp_umph);
		activity.unitsLabel = "mi/h";
		Prefs.saveSetting(activity.getBaseContext(), "speeds",
				1);
		activity.resumed= false;
		// Refresh message 0 and location updates stop before this activity is finished, so neither
		// outlives it.
		if(activity.handler != null) activity.handler.removeMessages(0);
	    if(activity.locationManager != null) activity.locationManager.removeUpdates(activity.locationListener);
		
        Intent i = new Intent(activity, Main.class);
        i.putExtra("data", 1);
        activity.startActivity(i);
        activity.finish();
	}

}
