package com.welmeto;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch action inside the top-left square, 115 px with rootView or 85 px without, stops
 * location updates and the service. Only the overlay case sets state 3.
 */
final class OverlayTouchListener implements android.view.View.OnTouchListener {

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		float x;
		float y;

		x = event.getX();
		y = event.getY();
		if (service.rootView != null) {
			if (x > 0.0F && x < 115F && y > 0.0F && y < 115F) {
				service.app.state = 3;
				service.locationManager.removeUpdates(service.locationListener);
				service.initialized = false;
				service.stopSelf();
			}

		} else {
			if (x > 0.0F && x < 85F && y > 0.0F && y < 85F) {
				service.locationManager.removeUpdates(service.locationListener);
				service.initialized = false;
				service.stopSelf();
			}
		}
		return true;
	}

	OverlayTouchListener(AlwaysOnTopService alwaysontopservice) {
		super();
		service = alwaysontopservice;
	}

	final AlwaysOnTopService service;
}
