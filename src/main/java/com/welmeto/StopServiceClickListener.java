package com.welmeto;

import android.view.View;

/**
 * Removes location updates before stopSelf so no update reaches the stopping service. initialized is
 * cleared as well.
 */
final class StopServiceClickListener implements View.OnClickListener {

	final AlwaysOnTopService service;

	StopServiceClickListener(AlwaysOnTopService serviceRef) {
		service = serviceRef;
	}

	@Override
	public final void onClick(View v) {
		service.locationManager.removeUpdates(service.locationListener);
		service.initialized = false;
		service.stopSelf();
	}
}
