/*
 * Turns each GPS fix into speed, position and bearing for the Main activity, but only while its
 * finishing flag is set. onLocationChanged stores the fix in the shared sampleTable and
 * sampleBuffer ring at slot index, takes the provider speed or derives one from the previous slot,
 * and pushes the result to the speed displays. It then reports a rounded position and bearing to
 * navi.session and may raise a one-time overspeed alert. The lastFixTime and lastLocation values
 * set on each fix are what GpsStatusListener checks to judge whether the fix is current.
 */
package com.welmeto;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Location listener that receives speed updates from the GPS provider.
 *
 * <p>This listener handles the following events:</p>
 *
 * <ul>
 *   <li>{@link LocationListener#onLocationChanged(Location)} – new location fix received</li>
 *   <li>{@link LocationListener#onProviderDisabled(String)} – location provider disabled</li>
 *   <li>{@link LocationListener#onProviderEnabled(String)} – location provider enabled</li>
 *   <li>{@link LocationListener#onStatusChanged(String, int, Bundle)} – provider status changed</li>
 * </ul>
 *
 * @see LocationListener
 */
final class SpeedLocationListener implements LocationListener {
	/**
	 * Current slot in the location sample ring buffer. Continuously cycled.
	 */
	Integer index;
	/**
	 * Bearing from the previous fix to this one, in whole degrees.
	 */
	private int bearing;
	final Main mainActivity;

	SpeedLocationListener(Main main) {
		mainActivity = main;
		index = 0;
		bearing = 0;
	}

	/**
	 * The byte argument is ignored.
	 */
	SpeedLocationListener(Main main, byte param) {
		this(main);
	}

	private static double toRadians(double angleInDegrees) {
		return (angleInDegrees * Math.PI) / 180.0D;
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>Calculates speed from {@link Location#getSpeed()} when available,
	 * or falls back to the great-circle distance between sampled locations. Updates
	 * all connected UI elements via the Main activity.</p>
	 */
	@Override
	public final void onLocationChanged(Location location) {
		// Rejected fixes leave the sample ring, lastFixTime and the displays untouched.
		if (!mainActivity.finishing || location == null) {
			return;
		}
		Double speed = Double.valueOf(0.0D);
		Double distance = Double.valueOf(0.0D);
		Long timeDelta = Long.valueOf(0L);
		mainActivity.lastFixTime = SystemClock.elapsedRealtime();
		mainActivity.lastLocation = location;
		// The new point goes into slot index first; the previous point is slot (index +
		// sampleCount - 1) % sampleCount, e.g. slot 4 when index is 0 and sampleCount is 5.
		mainActivity.sampleTable[index][0] = location.getLatitude();
		mainActivity.sampleTable[index][1] = location.getLongitude();
		mainActivity.sampleBuffer[index] = location.getTime();
		if (location.hasSpeed()) {
			speed = location.getSpeed() * 1.0;
			mainActivity.speedKmh = speed;
		} else {
			// Slots hold boxed values, so an empty previous slot throws on unboxing and the catch
			// leaves distance and timeDelta at zero.
			try {
				double lat1 = mainActivity.sampleTable[index][0];
				double lon1 = mainActivity.sampleTable[index][1];
				double lat2 = mainActivity.sampleTable[(index + (mainActivity.sampleCount - 1))%mainActivity.sampleCount][0];
				double lon2 = lon1 - mainActivity.sampleTable[(index + (mainActivity.sampleCount - 1))%mainActivity.sampleCount][1];
				// Spherical law of cosines: acos of this value is the central angle in radians,
				// and lon2 holds the longitude difference rather than a longitude.
				double angle = (Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2))) + (Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(lon2)));
				// Degrees times 60 nautical miles times 1852 m, e.g. 0.01 degrees gives 1111.2 m;
				// with millisecond fix times the speed below comes out in m/s.
				distance = (Math.acos(angle) * 180.0) / Math.PI * (60.0) * 1852.0;
				timeDelta = mainActivity.sampleBuffer[index] - mainActivity.sampleBuffer[(index + (mainActivity.sampleCount - 1)) % mainActivity.sampleCount];
			} catch (NullPointerException npe) {
			}
			speed = distance / (timeDelta / 1000.0);
		}
		// Only the first accepted fix sets locked and redraws the GPS indicator.
		if (!mainActivity.navi.locked) {
			mainActivity.navi.locked = true;
			mainActivity.applyModeAction(1);
		}
		
		// speedKmh always holds the speed times 3.6; the switch converts only the local speed,
		// e.g. 10 m/s gives 36 km/h, 22.37 mph or 19.44 knots.
		mainActivity.speedKmh = (speed * 3.6);
		
		switch (mainActivity.unitLabelId) {
		case R.id.kmph:
			speed = (speed * 3.6);
			break;
		case R.id.mph:
			speed = ( speed * 2.23693629);
			break;
		case R.id.knots:
			speed = (speed * 1.94384449);
			break;
		}
		
		// The 5 cut-off applies to the truncated speed in the selected unit, so 5.9 shows 0 and
		// 6.2 shows 6.
		if (mainActivity.screenMode < 2) {
			if (speed.intValue() > 5) {
				mainActivity.showSpeedDigits(speed.intValue());
			} else {
				mainActivity.showSpeedDigits(0);
			}
		} else if (mainActivity.screenMode > 5 && mainActivity.screenMode < 8) {
			if (speed.intValue() > 5) {
				mainActivity.showSpeedDigits(speed.intValue());
			} else {
				mainActivity.showSpeedDigits(0);
			}
		}
		if (mainActivity.screenMode == 5 && !mainActivity.pendingRestart) {
			mainActivity.updateDistanceDisplay(Integer.valueOf(mainActivity.speedKmh.intValue()));
			if (speed.intValue() > 5) {
				mainActivity.updateAverage(Integer.valueOf(0), Integer.valueOf(mainActivity.speedKmh.intValue()));
			} else {
				mainActivity.updateAverage(Integer.valueOf(0), Integer.valueOf(0));
			}
		}
		// The speedometer gets km/h but uses the same cut-off, so 5.5 mph, about 8 km/h, still
		// shows 0.
		if (speed.intValue() > 5) {
			mainActivity.updateSpeedometer(Integer.valueOf(mainActivity.speedKmh.intValue()));
		} else {
			mainActivity.updateSpeedometer(Integer.valueOf(0));
		}
		// latitudeE6 and longitudeE6 receive the coordinates in millionths of a degree.
		mainActivity.latitudeE6 = location.getLatitude() * 1000000.0;
		mainActivity.longitudeE6 = location.getLongitude() * 1000000.0; 

		/* Round the coordinates to 4 decimal places */
		DecimalFormat decimalFormat = new DecimalFormat("##.####", new DecimalFormatSymbols(Locale.US));
		// Locale.US symbols give '.' as the separator, which parseDouble and indexOf('.') below
		// rely on.
		DecimalFormat decimalFormat2 = new DecimalFormat("###.####", new DecimalFormatSymbols(Locale.US));
		
		String str1 = decimalFormat.format(location.getLatitude());
		String str2 = decimalFormat2.format(location.getLongitude());

		Double dd1 = Double.parseDouble(str1);
		Double dd2 = Double.parseDouble(str2);

		double[] values = {dd1,dd2};
		// Scaling by 10000 and cutting at '.' gives ten-thousandths of a degree, e.g. 37.5 becomes
		// "375000.0" and then 375000.
		String str3 = Double.toString(values[0]*10000);
		String str4 = Double.toString(values[1]*10000);

		String latitudeText = str3.substring(0,str3.indexOf('.'));
		String longitudeText = str4.substring(0,str4.indexOf('.'));

		if (mainActivity.screenMode == 3) {
			mainActivity.navi.session.search(mainActivity.nearDistance / 5, SearchMode.SEARCH_NUMBER);
			int count = mainActivity.navi.session.searchHits;
			mainActivity.updateDistanceDisplay(Integer.valueOf(count));	
		}
		// On the first fix the previous slot is empty; the exception skips onLocationUpdate and the
		// tick and bearing updates for that fix.
		try {
			this.bearing = mainActivity.bearingDegrees(
					(double) mainActivity.sampleTable[(index + (mainActivity.sampleCount - 1)) % mainActivity.sampleCount][0].doubleValue(),
					(double) mainActivity.sampleTable[(index + (mainActivity.sampleCount - 1)) % mainActivity.sampleCount][1].doubleValue(),
					(double) mainActivity.sampleTable[index][0].doubleValue(),
					(double) mainActivity.sampleTable[index][1].doubleValue());
			
			Log.i("GPSPeedo",latitudeText+","+longitudeText+","+Integer.toString(bearing));

			mainActivity.navi.session.onLocationUpdate(Long.valueOf(latitudeText).longValue(),Long.valueOf(longitudeText).longValue(), this.bearing, mainActivity.speedKmh.intValue());

			// The same integers are kept in fixLatitude and fixLongitude, and the bearing is
			// narrowed to a short.
			mainActivity.fixLatitude = Long.valueOf(latitudeText).longValue();
			mainActivity.fixLongitude = Long.valueOf(longitudeText).longValue();
			mainActivity.fixBearing = (short) this.bearing;
		} catch (NullPointerException npe) {
		}
		// index advances only after both readers of the previous slot have run.
		index = (index + 1) % mainActivity.sampleCount;
		// Setting 6 equal to 15 enables the alert; setting 5 codes 1 to 13 map to 60–180 km/h in
		// steps of 10 and code 14 to 50, while any other code is used as the limit itself.
		if (mainActivity.navi.loadSetting(6) == 15) {
			int n = mainActivity.navi.loadSetting(5);
			switch (n) {
			case 1:
				n = 60;
				break;
			case 2:
				n = 70;
				break;
			case 3:
				n = 80;
				break;
			case 4:
				n = 90;
				break;
			case 5:
				n = 100;
				break;
			case 6:
				n = 110;
				break;
			case 7:
				n = 120;
				break;
			case 8:
				n = 130;
				break;
			case 9:
				n = 140;
				break;
			case 10:
				n = 150;
				break;
			case 11:
				n = 160;
				break;
			case 12:
				n = 170;
				break;
			case 13:
				n = 180;
				break;
			case 14:
				n = 50;
				break;
			}
			// speedEnabled makes the sound and LED fire once: code 3 gives 80, so 81 km/h triggers
			// it, and later fixes skip the block while the flag stays true.
			if (n < mainActivity.speedKmh.intValue() && !mainActivity.navi.speedEnabled) {
				mainActivity.navi.config.playSoundNumber(520);
				((ImageView) mainActivity.findViewById(R.id.speedw)).setBackgroundResource(R.drawable.top_led2);
				mainActivity.navi.speedEnabled = true;
			}
		}
	}

	/**
	 * The provider callbacks only log and change no state.
	 */
	@Override
	public final void onProviderDisabled(String provider) {
		Log.i(mainActivity.getResources().getString(R.string.app_name),
					"provider disabled : " + provider);
	}

	@Override
	public final void onProviderEnabled(String provider) {
		Log.i(mainActivity.getResources().getString(R.string.app_name),
					"provider enabled : " + provider);
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		Log.i("gpsdd", "status changed : " + extras + status);
	}

}
