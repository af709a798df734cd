package com.welmeto;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Turns location updates into speed and heading, using map.coordinates and map.timestamps as ring buffers of
 * map.dimension slots, only while map.tracking is set.
 */
final class SpeedLocationListener3 implements LocationListener 
{
	final smap map;
	Integer index; 
	
	private SpeedLocationListener3(smap map)
    {
        this.map = map;
	    index = 0;
    }

	SpeedLocationListener3(smap map, byte unused)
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
		if(map.tracking) 
		{
		if (location == null)
			return;
	    Double dirDist = 0.0;
	    Long timeDiff = 0L;
	    // index is the slot for this reading; (index + dimension - 1) % dimension is the
	    // previous one, e.g. index 0 with dimension 5 gives slot 4.
	    map.coordinates[index][0] = location.getLatitude();
	    map.coordinates[index][1] = location.getLongitude();
	    map.timestamps[index] = location.getTime();
	    Double speed = 0.0;
	    if (location.hasSpeed()) {
	      speed = (double) location.getSpeed();	
          map.speed = speed;
	    } else {
	    	// Without a reported speed, speed comes from the great-circle distance and time
	    	// between this and the previous slot; the catch leaves dirDist and timeDiff at 0 while
	    	// the previous slot is empty.
	    	try
	    	{
	      // Spherical law of cosines distance between trackpoints.
	      double la1 = map.coordinates[index][0];
	      double lo1 = map.coordinates[index][1];
	      double la2 = map.coordinates[(index + (map.dimension-1))%map.dimension][0];
	      double lo2 = map.coordinates[index][1] - map.coordinates[(index + (map.dimension - 1))	% map.dimension][1];
	      
	      double h1 = Math.sin(toRadians(la1)) * Math.sin(toRadians(la2));
	      double h2 = Math.cos(toRadians(la1)) * Math.cos(toRadians(la2)) * Math.cos(toRadians(lo2));

	      double d0 = Math.acos(h1 + h2);
	      // Degrees times 60 arc minutes times 1852 m per nautical mile gives metres; one degree
	      // is 111120 m.
	      dirDist = d0 * (180f / Math.PI) * 60f * 1852f;

	      timeDiff = map.timestamps[index]	- map.timestamps[(index + (map.dimension - 1)) % map.dimension];
	    	} catch (NullPointerException e) {} 
	      
	      speed = (dirDist / (timeDiff / 1000.0));
	    }	   
	    // map.speed is stored in km/h from metres per second whatever the display unit, e.g. 10
	    // m/s gives 36.
	    map.speed = speed * 3.6;
	    
	    // Converts metres per second to the chosen unit; an unknown id leaves metres per second.
	    switch(map.speedUnit)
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
	    
	    map.latitude = (location.getLatitude()*1E6);
	    map.longitude = (location.getLongitude()*1E6);
		DecimalFormat latForm = new DecimalFormat("##.####", new DecimalFormatSymbols(Locale.US));
		DecimalFormat lonForm = new DecimalFormat("###.####", new DecimalFormatSymbols(Locale.US));
		String formattedLat = latForm.format(location.getLatitude());
		String formattedLon = lonForm.format(location.getLongitude());
		double[] coord = {Double.parseDouble(formattedLat),Double.parseDouble(formattedLon)};
	    // Four decimals times 10000, cut at the point, e.g. 35.6812 gives "356812" and
	    // 139.7671 gives "1397671".
	    String slat = Double.toString(coord[0] * 10000);
        String slon = Double.toString(coord[1] * 10000);
        String mlat = slat.substring(0, slat.indexOf('.'));
        String mlon = slon.substring(0, slon.indexOf('.'));
	    
        try {
  	       // 0.01745328888888889 is degrees to radians and 57.29579143313326 radians to degrees;
  	       // the course runs from the previous slot to this one, mirrored to 360 - x when sin(lon2
  	       // - lon1) < 0.
  	       double lat1 = map.coordinates[(index + (map.dimension -1 )) % map.dimension][0] * 0.01745328888888889;
           double lon1 = map.coordinates[(index + (map.dimension-1)) % map.dimension][1] * 0.01745328888888889;
           double lat2 = map.coordinates[index][0] * 0.01745328888888889;
           double lon2 = map.coordinates[index][1] * 0.01745328888888889;
           double dLon = lon1 - lon2;
           double distanceInRad = Math.acos( Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon));
           double trueCourse = Math.acos( ( Math.sin(lat2) - Math.sin(lat1)*Math.cos(distanceInRad) ) / ( Math.cos(lat1)*Math.sin(distanceInRad) ) );
           double route = trueCourse * 57.29579143313326;
           if ( Math.sin(lon2-lon1) < 0 ) route = 360.0 - route;
 	       short rout = (short) route;
 	       Log.i("GPSPeedo",mlat+","+mlon+","+Integer.toString(rout));
 	       // The short cast drops the fraction of the course; the catch skips this point while the
 	       // previous slot is empty.
 	       map.app.session.onLocationUpdate(Long.valueOf(mlat), Long.valueOf(mlon), rout, map.speed.intValue());
        } catch (NullPointerException e) {}
	    
	    // Advanced only after both previous-slot reads above.
	    index = (index + 1) % map.dimension;
	    // The threshold is tested on the unit-converted speed, but the shown value is map.speed in
	    // km/h.
	    if (speed.intValue() > 5) 
	    {
		   map.showThreeDigits(map.speed.intValue());
		} else 
		{
		   map.showThreeDigits(0);
	    }
	        map.app.locked = true;
		// The GPS icon is refreshed once, on the first reading after startState is 0.
		if(map.startState == 0)
		{
			map.updateGpsBtIcons(1);
			map.startState = 1;
		}
		smap.refreshPoiOverlays(map);

	}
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
		// Any status other than AVAILABLE refreshes the GPS icon.
		if(status != LocationProvider.AVAILABLE) 
		{
			map.updateGpsBtIcons(1);
		}
	}

}
