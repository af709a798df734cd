package com.welmeto;

import android.location.GpsStatus;
import android.os.SystemClock;
import android.util.Log;

/**
 * GPS status listener that monitors the Android location provider state.
 *
 * <p>This listener handles the following GPS events:</p>
 *
 * <ul>
 *   <li>{@link GpsStatus#GPS_EVENT_STARTED} – GPS provider started</li>
 *   <li>{@link GpsStatus#GPS_EVENT_STOPPED} – GPS provider stopped</li>
 *   <li>{@link GpsStatus#GPS_EVENT_FIRST_FIX} – first GPS fix acquired</li>
 *   <li>{@link GpsStatus#GPS_EVENT_SATELLITE_STATUS} – satellite status update</li>
 * </ul>
 *
 * @see GpsStatus.Listener
 */
final class GpsStatusListener implements GpsStatus.Listener {
	/**
	 * Reference to the owning Main activity.
	 */
	final Main mainActivity;

	/**
	 * Constructs a new GPS status listener.
	 *
	 * @param main the owning Main activity
	 */
	GpsStatusListener(Main main) {
		mainActivity = main;
	}

	/**
	 * FIRST_FIX sets gpsFixed; SATELLITE_STATUS then recomputes it from the last fix time once a
	 * location exists.
	 */
	@Override
	public final void onGpsStatusChanged(int event) {
		switch (event) {
		case GpsStatus.GPS_EVENT_STARTED:
			Log.i("sdfsf", "GPS_EVENT_STARTED");
			break;
		case GpsStatus.GPS_EVENT_STOPPED:
			Log.i("sdfsf", "GPS_EVENT_STOPPED");
			break;
		case GpsStatus.GPS_EVENT_FIRST_FIX:
			mainActivity.gpsFixed = true;
			Log.i("sdfsf", "GPS_EVENT_FIRST_FIX");
			break;
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			// the fix is considered current if the last location is under 8 seconds old
			if (mainActivity.lastLocation != null) {
				// elapsedRealtime is monotonic, so wall-clock changes do not skew the window: last
				// fix at 100000 ms is fresh until 107999 ms and stale at 108000 ms.
				mainActivity.gpsFixed = SystemClock.elapsedRealtime() - mainActivity.lastFixTime < 8000L;
			}
			// Lock state and indicator change only while finishing is true; losing the fix also
			// zeroes the speed digits and speedometer.
			if (mainActivity.finishing) {
				if (mainActivity.gpsFixed) {
					mainActivity.navi.locked = true;
					mainActivity.applyModeAction(1);
				} else {
					mainActivity.navi.locked = false;
					mainActivity.applyModeAction(1);
					mainActivity.showSpeedDigits(0);
					mainActivity.updateSpeedometer(0);
				}
			}
			break;
		default:
			break;
		}
	}
}
