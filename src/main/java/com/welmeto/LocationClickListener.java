package com.welmeto;

import android.app.ProgressDialog;
import android.view.View;

/**
 * Registers the current point as a user point and confirms it in a dialog for about 3 s. It does
 * nothing until the GPS is locked.
 */
final class LocationClickListener implements View.OnClickListener {

	final Main activity;

	LocationClickListener(Main act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (activity.navi.locked) {
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setMessage("地点とうろくしました");
			activity.progressDialog.setProgress(0);
			activity.progressDialog.setMax(1000);
			activity.progressDialog.show();

			// The point is the last fix as the engine got it: lat and lon times 10000 and the bearing.
			activity.navi.session.addCamera(activity.fixLatitude.longValue(),
					activity.fixLongitude.longValue(), activity.fixBearing);

			// This check keeps a second tap from starting a second simulation loop.
			if (!activity.navi.pointSaved) {
				activity.navi.pointSaved = true;
				Main.confirmLocationRegistered(activity);
			}
		}
	}
}
