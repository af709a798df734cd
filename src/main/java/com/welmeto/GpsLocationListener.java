/*
 * Turns each fix into a speed readout, a course and a route-state update for the smapw screen. The
 * fix is stored at slot index of ring buffers holding map.pointCount slots. Speed comes from the
 * fix or, failing that, from the distance and time to the previous slot, and is converted to
 * map.speedUnitId. The position is then rounded, offset and scaled to text, index is advanced, and
 * a course is taken once the buffer has wrapped; handler message 0 finally asks for a redraw.
 */
package com.welmeto;

import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Variant for smapw that handles every update with no tracking check, storing positions in
 * routeCoords and times in routeTimes.
 */
final class GpsLocationListener implements LocationListener 
{
	private float declination;
	private float bearing;
	final smapw map;
	/**
	 * Slot for the next fix, kept in 0..pointCount-1 by the modulo near the end of
	 * onLocationChanged.
	 */
	Integer index; 
	
	private GpsLocationListener(smapw map)
    {
        this.map = map;
	    index = 0;
    }

	GpsLocationListener(smapw map, byte unused)
	{
		this(map);
	}
	
	private static double toRadians(double deg)
	{
	    return (deg * Math.PI) / 180f;
	}
	
	@Override
	public final void onLocationChanged(Location location) 
	{
		if (location == null)
			return;
	    Double dirDist = 0.0;
	    Long timeDiff = 0L;
	    Double speed = 0.0;
	    map.geoField = new GeomagneticField(
                Double.valueOf(location.getLatitude()).floatValue(),
                Double.valueOf(location.getLongitude()).floatValue(),
                Double.valueOf(location.getAltitude()).floatValue(),
                System.currentTimeMillis()
				);
	   declination += map.geoField.getDeclination();
	   bearing = location.getBearing();
	   declination = bearing - (bearing + declination);
	   final int rot = Math.round(-declination / 360 + 180);
	   
	    // The fix is stored before the speed branch, so the fallback below reads this point and
	    // its predecessor from the buffers.
	    map.routeCoords[index][0] = location.getLatitude();
	    map.routeCoords[index][1] = location.getLongitude();
	    map.routeTimes[index] = location.getTime();
	    if (location.hasSpeed()) {
	      speed = (double) location.getSpeed();	
	    } else {
	    	// On the first fix the previous slot holds null, so unboxing throws
	    	// NullPointerException; dirDist and timeDiff stay 0 and speed becomes NaN, which
	    	// intValue turns into 0.
	    	try
	    	{
	      // Spherical law of cosines distance between trackpoints.
	      double la1 = map.routeCoords[index][0];
	      double lo1 = map.routeCoords[index][1];
	      // (index + pointCount - 1) % pointCount is the previous slot, wrapping at 0; e.g.
	      // pointCount 10 and index 0 give 9.
	      double la2 = map.routeCoords[(index + (map.pointCount-1))%map.pointCount][0];
	      double lo2 = map.routeCoords[index][1] - map.routeCoords[(index + (map.pointCount - 1))	% map.pointCount][1];
	      
	      double h1 = Math.sin(toRadians(la1)) * Math.sin(toRadians(la2));
	      double h2 = Math.cos(toRadians(la1)) * Math.cos(toRadians(la2)) * Math.cos(toRadians(lo2));

	      double d0 = Math.acos(h1 + h2);
	      // Angle in degrees times 60 nautical miles times 1852 metres, e.g. 0.001 degree gives
	      // about 111 metres; timeDiff is in milliseconds, hence the division by 1000 below.
	      dirDist = d0 * (180f / Math.PI) * 60f * 1852f;

	      timeDiff = map.routeTimes[index]	- map.routeTimes[(index + (map.pointCount - 1)) % map.pointCount];
	    	} catch (NullPointerException e) {} 
	      
	      speed = (dirDist / (timeDiff / 1000.0));
	    }	   
	    // Converts m/s to the chosen unit, e.g. 10 m/s becomes 36 km/h; an unmatched unit id
	    // leaves the value in m/s.
	    switch(map.speedUnitId)
	    {
	      	case R.id.kmph: 
	      	{ 
	      		speed = speed * 3.6;
	      		break;
	      	}
	      	case R.id.mph: 
	      	{
	      		speed = speed * 2.23693629;
	      		break;
	      	}
	      	case R.id.knots: 
	      	{
	      		speed = speed * 1.94384449;
	      		break;
	      	}
	    }
        map.showSpeed(speed.intValue());

	   
	    
	    map.latitude = (location.getLatitude()*1E6);
	    map.longitude = (location.getLongitude()*1E6);
	    map.currentPoint = new GeoPoint(map.latitude.intValue(), map.longitude.intValue());
		// US symbols force a dot separator in any locale, so parseDouble can read the four-decimal
		// text back.
		DecimalFormat latForm = new DecimalFormat("##.####", new DecimalFormatSymbols(Locale.US));
		DecimalFormat lonForm = new DecimalFormat("###.####", new DecimalFormatSymbols(Locale.US));
		String formattedLat = latForm.format(location.getLatitude());
		String formattedLon = lonForm.format(location.getLongitude());
		// The position passes through computeGeodeticOffset before the same cut at the point as
		// mlat and mlon.
		final double[] coord = map.computeGeodeticOffset(Double.parseDouble(formattedLat),Double.parseDouble(formattedLon));
	    // Scaled by 10000 and cut at the point, e.g. a coord of 12.5 gives "125000.0" and then
	    // "125000".
	    String slat = Double.toString(coord[0] * 10000);
        String slon = Double.toString(coord[1] * 10000);
        String mlat = slat.substring(0, slat.indexOf('.'));
        String mlon = slon.substring(0, slon.indexOf('.'));
	    
	    // After advancing, index names the oldest slot, the next to be overwritten; that slot is
	    // non-null only once pointCount fixes have been stored.
	    index = (index + 1) % map.pointCount;
	    short rout = 0;
	    if (map.routeCoords[index][0] != null) {
	       // Degrees to radians; point 1 is the oldest fix and point 2 the one just stored.
	       double lat1 = map.routeCoords[index][0] * 0.01745328888888889;
           double lon1 = map.routeCoords[index][1] * 0.01745328888888889;
           double lat2 = map.routeCoords[(index + (map.pointCount-1)) % map.pointCount][0] * 0.01745328888888889;
           double lon2 = map.routeCoords[(index + (map.pointCount-1)) % map.pointCount][1] * 0.01745328888888889;
           double dLon = lon1 - lon2;
           double distanceInRad = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon));
           // Course from point 1 to point 2, 0 to 180 degrees once scaled; the sine test mirrors
           // it to 360 minus that value.
           double trueCourse = Math.acos((Math.sin(lat2) - Math.sin(lat1)*Math.cos(distanceInRad) ) / ( Math.cos(lat1)*Math.sin(distanceInRad)));
           double route = trueCourse * 57.29579143313326;
           if (Math.sin(lon2-lon1) < 0) route = 360.0 - route;
 	       rout = (short) route;
 	       Log.i("GPSPeedo",mlat+","+mlon+","+Integer.toString(rout));
        }else { 
	 	   rout = 0;
        }
		// Only a converted speed above 5 reaches routeState, e.g. 5.9 truncates to 5 and is
		// skipped; rout stays 0 until the buffer has wrapped.
		if(speed.intValue()>5) map.routeState.onLocationUpdate(Long.valueOf(mlat), Long.valueOf(mlon), rout, speed.intValue());

		// The GPS icon switches to the fixed state once, until locked is cleared again.
		if(!map.naviApp.locked) 
		{
			ImageView view = (ImageView) map.findViewById(R.id.imageView4);
			view.setBackgroundResource(R.drawable.kyo_gps2);
			view.invalidate();
			map.naviApp.locked = true;
		}
		
		// refreshDisplay redraws the sign panel and then the overlays.
		map.handler.sendEmptyMessage(0);

	}

	@Override
	public final void onProviderDisabled(String provider) 
	{
		Log.i(map.getResources().getString(R.string.app_name), "provider disabled : "+provider);
		((ImageView) map.findViewById(R.id.imageView4)).setBackgroundResource(R.drawable.kyo_gps1);
	}

	@Override
	public final void onProviderEnabled(String provider) 
	{
		Log.i(map.getResources().getString(R.string.app_name), "provider enabled : "+provider);
		((ImageView) map.findViewById(R.id.imageView4)).setBackgroundResource(R.drawable.kyo_gps2);
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) 
	{
		Log.i(map.getResources().getString(R.string.app_name), "status changed : "+extras);
	}

}
