/*
 * Location listener for AlwaysOnTopService that acts only once service.initialized is set. Each
 * fix goes into service.positions and service.timestamps at index. Its speed is converted to km/h
 * and shown, with 0 shown for 5 or below. The fix is then reduced to four-decimal coordinates
 * scaled by 10000 and, together with its bearing from the previous slot, handed to
 * app.session.onLocationUpdate. Only after that does index advance modulo service.pointCount.
 */
package com.welmeto;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.ImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Service-side listener: keeps pointCount fixes in a ring buffer, shows the speed and passes each
 * fix with its bearing.
 */
final class ServiceLocationListener implements LocationListener {
    /**
     * Slot for the next fix; it wraps modulo service.pointCount, so it stays in 0 to pointCount −
     * 1.
     */
    Integer index;
    private float heading = 0.0f;
    final AlwaysOnTopService service;

    private ServiceLocationListener(AlwaysOnTopService svc) {
        service = svc;
        index = Integer.valueOf(0);
    }

    /**
     * The byte argument is never read; this only delegates to the private constructor.
     */
    ServiceLocationListener(AlwaysOnTopService svc, byte unused) {
        this(svc);
    }

    private static double toRadians(double degrees) {
        return (Math.PI * degrees) / 180.0;
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (!service.initialized || location == null) return;
        Double distance = 0.0;
        Long timeDelta = 0L;
        // heading starts at 0, giving round(0 + 180) = 180.
        int rotationAngle = Math.round((-heading / 360.0f) + 180.0f);
        service.positions[index][0] = Double.valueOf(location.getLatitude());
        service.positions[index][1] = Double.valueOf(location.getLongitude());
        service.timestamps[index] = Long.valueOf(location.getTime());
        Double gpsSpeed;
        // A speed reported by the fix is used directly; service.speed is overwritten with the km/h
        // value further down in either case.
        if (location.hasSpeed()) {
            gpsSpeed = Double.valueOf(1.0 * location.getSpeed());
            service.speed = gpsSpeed;
        } else {
            // Without a reported speed, speed is derived from the distance and time gap to the
            // previous slot. If that slot is empty, the caught NullPointerException leaves both at
            // 0, and the division then yields NaN.
            try {
                double lat1 = service.positions[index][0].doubleValue();
                double lon1 = service.positions[index][1].doubleValue();
                double lat2 = service.positions[(index + (service.pointCount - 1)) % service.pointCount][0].doubleValue();
                double lonDelta = lon1 - service.positions[(index + (service.pointCount - 1)) % service.pointCount][1].doubleValue();
                double angularDist = Math.acos(Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2))
                                             + Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(lonDelta)));
                distance = Double.valueOf((angularDist * 180.0) / Math.PI * 60.0 * 1852.0);
                timeDelta = Long.valueOf(service.timestamps[index] - service.timestamps[(index + (service.pointCount - 1)) % service.pointCount]);
            } catch (NullPointerException e) {
            }
            gpsSpeed = Double.valueOf(distance / (timeDelta.longValue() / 1000.0));
        }
        // The first accepted fix sets app.locked and calls updateStatusIcon(1); later fixes skip
        // this.
        if (!service.app.locked) {
            service.app.locked = true;
            service.updateStatusIcon(1);
        }
        // m/s to km/h
        service.speed = gpsSpeed * 3.6;
        // intValue truncates, so 5.9 km/h shows 0 and 6.2 shows 6.
        if (service.speed.intValue() > 5) {
            service.showSpeed(Integer.valueOf(service.speed.intValue()));
        } else {
            service.showSpeed(Integer.valueOf(0));
        }

        // Coordinates are kept scaled by one million, e.g. 12.5 degrees becomes 12500000.0.
        service.latitude = 1000000.0 * location.getLatitude();
        service.longitude = 1000000.0 * location.getLongitude();
        // The US symbols force '.' as the decimal separator, so Double.parseDouble below reads the
        // text in any default locale. The patterns keep at most four decimals.
        DecimalFormat fmtShort1 = new DecimalFormat("##.####", new DecimalFormatSymbols(Locale.US));
        DecimalFormat fmtShort2 = new DecimalFormat("###.####", new DecimalFormatSymbols(Locale.US));
        String fix1 = fmtShort1.format(location.getLatitude());
        String fix2 = fmtShort2.format(location.getLongitude());
        double[] coords = new double[2];
        coords[0] = Double.parseDouble(fix1);
        coords[1] = Double.parseDouble(fix2);
        String latText = Double.toString(coords[0] * 10000.0);
        String lonText = Double.toString(coords[1] * 10000.0);
        // Keeps the characters before the point, e.g. "356812" and "1397671".
        String latDigits = latText.substring(0, latText.indexOf('.'));
        String lonDigits = lonText.substring(0, lonText.indexOf('.'));
        // The bearing runs from the previous slot to the current fix. If the previous slot is
        // empty, the NullPointerException skips the session update for this fix.
        try {
            double lat1 = service.positions[(index + (service.pointCount - 1)) % service.pointCount][0].doubleValue();
            double lon1 = service.positions[(index + (service.pointCount - 1)) % service.pointCount][1].doubleValue();
            double lat2 = service.positions[index][0].doubleValue();
            double lon2 = service.positions[index][1].doubleValue();
            double lat1rad = lat1 * 0.01745328888888889;
            double lon1rad = lon1 * 0.01745328888888889;
            double lat2rad = lat2 * 0.01745328888888889;
            double lon2rad = lon2 * 0.01745328888888889;
            double angularDist = Math.acos(Math.sin(lat1rad) * Math.sin(lat2rad)
                                         + Math.cos(lat1rad) * Math.cos(lat2rad) * Math.cos(lon1rad - lon2rad));
            double bearingRad = Math.acos((Math.sin(lat2rad) - Math.sin(lat1rad) * Math.cos(angularDist))
                                        / (Math.cos(lat1rad) * Math.sin(angularDist)));
            // Math.acos gives only 0 to 180 degrees, so a negative sine of the longitude change
            // mirrors the angle, e.g. 90 becomes 270.
            double bearingDegrees = Math.sin(lon2rad - lon1rad) < 0.0
                    ? 360.0 - bearingRad * 57.29579143313326
                    : bearingRad * 57.29579143313326;
            // Truncated to whole degrees, e.g. 269.7 becomes 269.
            short bearing = (short)((int)bearingDegrees);
            service.app.session.onLocationUpdate(Long.valueOf(latDigits).longValue(), Long.valueOf(lonDigits).longValue(), bearing, service.speed.intValue());
        } catch (NullPointerException e) {
        }
        // Advancing after the bearing read keeps the slot just written as the previous one for the
        // next fix.
        index = (index + 1) % service.pointCount;
        if (!service.app.locked) {
            ImageView imageView4 = (ImageView) service.rootView.findViewById(R.id.imageView4);
            if (imageView4 != null) {
                imageView4.setBackgroundResource(R.drawable.kyo_gps2);
                imageView4.invalidate();
                service.app.locked = true;
            }
        }
    }


    /**
     * Disabling the provider resets the indicator in the service's root view to kyo_gps1.
     */
    @Override
    public final void onProviderDisabled(String provider) {
        ((ImageView) service.rootView.findViewById(R.id.imageView4))
            .setBackgroundResource(R.drawable.kyo_gps1);
    }

    @Override
    public final void onProviderEnabled(String provider) {
        ((ImageView) service.rootView.findViewById(R.id.imageView4))
            .setBackgroundResource(R.drawable.kyo_gps2);
    }

    /**
     * Status changes are ignored here.
     */
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
