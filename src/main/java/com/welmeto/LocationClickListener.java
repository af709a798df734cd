package com.welmeto;

import android.app.ProgressDialog;
import android.view.View;

/**
 * Registers the current point and starts the demo speed loop. It does nothing until locationReady
 * is set.
 */
final class LocationClickListener implements View.OnClickListener {

	final Main activity;

	LocationClickListener(Main act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (activity.app.locationReady) {
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setMessage("地点とうろくしました");
			activity.progressDialog.setProgress(0);
			activity.progressDialog.setMax(1000);
			activity.progressDialog.show();

			// longValue drops the fractional part of latitude and longitude.
			activity.app.soundPrimary.startTracking(activity.latitude.longValue(),
					activity.longitude.longValue(), activity.pointData);

			// This check keeps a second tap from starting a second simulation loop.
			if (!activity.app.speedUpdating) {
				activity.app.speedUpdating = true;
				activity.startSpeedSimulation();
			}
		}
	}
}
