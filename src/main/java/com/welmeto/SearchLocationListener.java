/*
 * Platform location callbacks for the search activity: fixes fill its arrays at index, which wraps
 * modulo dimension, and every callback except onProviderEnabled may refresh status icon 1.
 */
package com.welmeto;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

/**
 * Keeps search's GPS icon in step with the fixes: while search is ready, each fix is stored in its
 * coordinates and timestamps ring buffers of dimension slots and marks GPS as locked.
 */
final class SearchLocationListener implements LocationListener {
	final search activity;
	/**
	 * Next slot to write, kept between fixes; it is boxed, so each use unboxes it.
	 */
	Integer index;

	SearchLocationListener(search activity) {
		this.activity = activity;
		index = Integer.valueOf(0);
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Fixes that arrive before ready is set, and null fixes, are dropped and leave index where
		// it is.
		if (activity.ready && location != null) {
			activity.coordinates[index.intValue()][0] = location.getLatitude();
			activity.coordinates[index.intValue()][1] = location.getLongitude();
			activity.timestamps[index.intValue()] = location.getTime();
			// With dimension 5, index runs 0 to 4 and back to 0, so the sixth fix overwrites the
			// first; dimension 0 would make the modulo throw ArithmeticException.
			index = Integer.valueOf((1 + index.intValue()) % activity.dimension.intValue());
			// A delivered fix sets locked, and onProviderDisabled clears it.
			activity.app.locked = true;
			activity.updateStatusIcon(1);
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
		Log.i(activity.getResources().getString(R.string.app_name), "provider disabled : " + provider);
		activity.app.locked = false;
		activity.updateStatusIcon(1);
	}

	@Override
	public final void onProviderEnabled(String provider) {
		Log.i(activity.getResources().getString(R.string.app_name), "provider enabled : " + provider);
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		// Any status other than AVAILABLE refreshes the GPS icon.
		if (status != LocationProvider.AVAILABLE) {
			activity.updateStatusIcon(1);
		}
	}
}
