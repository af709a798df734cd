/*
 * Each fix is stored at index and turned into metres per second, from the reported speed or from
 * distance and time to the previous slot. The result is then converted, clamped and shown, after
 * which app.locked is set and indicator 1 is refreshed. Provider and status callbacks only log or
 * refresh indicators.
 */
package com.welmeto;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * Turns location updates into the speed screen's three digits, in the unit chosen by
 * activity.unitsResId, using activity.readings and activity.timestamps as ring buffers of
 * activity.digitCount slots, only while activity.resumed is set.
 */
final class SpeedScreenLocationListener implements LocationListener
{
	final speed activity;
	Integer index;

	SpeedScreenLocationListener(speed activity)
	{
		this.activity = activity;
		index = 0;
	}

	/**
	 * 180 degrees gives pi; 180f is exact in float and widens to double, so nothing is lost.
	 */
	private static double toRadians(double deg)
	{
		return (deg * Math.PI) / 180f;
	}

	@Override
	public final void onLocationChanged(Location location)
	{
		if (!activity.resumed || location == null)
			return;
		Double dirDist = 0.0;
		Long timeDiff = 0L;
		// index is the slot for this reading; (index + digitCount - 1) % digitCount is the
		// previous one.
		activity.readings[index][0] = location.getLatitude();
		activity.readings[index][1] = location.getLongitude();
		activity.timestamps[index] = location.getTime();
		Double speed = 0.0;
		if (location.hasSpeed()) {
			speed = (double) location.getSpeed();
		} else {
			// Without a reported speed, speed comes from the great-circle distance and time
			// between this and the previous slot; the catch leaves both at 0 while the previous
			// slot is empty.
			try
			{
				double la1 = activity.readings[index][0];
				double la2 = activity.readings[(index + (activity.digitCount - 1)) % activity.digitCount][0];
				double lo2 = activity.readings[index][1] - activity.readings[(index + (activity.digitCount - 1)) % activity.digitCount][1];
				// Spherical law of cosines for the central angle in radians; two equal points give
				// acos(1) = 0, and rounding just above 1 gives NaN.
				double d0 = Math.acos(Math.sin(toRadians(la1)) * Math.sin(toRadians(la2)) + Math.cos(toRadians(la1)) * Math.cos(toRadians(la2)) * Math.cos(toRadians(lo2)));
				// Degrees times 60 arc minutes times 1852 m per nautical mile gives metres.
				dirDist = d0 * (180f / Math.PI) * 60f * 1852f;
				timeDiff = activity.timestamps[index] - activity.timestamps[(index + (activity.digitCount - 1)) % activity.digitCount];
			} catch (NullPointerException e) {}
			// getTime() is in milliseconds, so the time is turned into seconds for metres per second.
			speed = dirDist / (timeDiff / 1000.0);
		}
		// Advanced only after the reads, so during them index still holds this fix and the slot
		// behind it holds the previous one.
		index = (index + 1) % activity.digitCount;

		// Converts metres per second to the chosen unit; an unknown id leaves metres per second.
		switch (activity.unitsResId)
		{
			case R.id.kmph:
				// 25 m/s becomes 90 km/h, about 55.9 mph or about 48.6 knots.
				speed = speed * 3.6;
				break;
			case R.id.mph:
				speed = speed * 2.23693629;
				break;
			case R.id.knots:
				speed = speed * 1.94384449;
				break;
		}
		// 5 or less shows as 0, as on Main; the three digits hold at most 999.
		int shown = speed.intValue();
		if (shown <= 5) {
			shown = 0;
		} else if (shown > 999) {
			shown = 999;
		}
		activity.showSpeed(shown);
		// A delivered fix sets locked, and onProviderDisabled clears it.
		activity.app.locked = true;
		activity.updateIndicators(1);
	}

	@Override
	public final void onProviderDisabled(String provider)
	{
		Log.i(activity.getResources().getString(R.string.app_name), "provider disabled : "+provider);
		activity.app.locked = false;
		activity.updateIndicators(1);
	}

	@Override
	public final void onProviderEnabled(String provider)
	{
		Log.i(activity.getResources().getString(R.string.app_name), "provider enabled : "+provider);
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras)
	{
		// Any status other than 2 (AVAILABLE) refreshes the GPS icon.
		if (status != 2) {
			activity.updateIndicators(1);
		}
	}

}
