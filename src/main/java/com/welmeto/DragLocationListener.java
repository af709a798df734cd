/*
 * Handles location fixes for the drag screen. Each fix is written into owner.points and
 * owner.timestamps at slot index, and its distance to the fix in the previous slot is worked out
 * with the spherical law of cosines. That distance and the time gap give a fallback speed, and
 * index then advances modulo owner.pointCount. In mode 2 the distance is added up toward
 * owner.distance, and either the remaining metres are shown or finishRun is called. The provider
 * callbacks log the change and swap the GPS icon drawables.
 */
package com.welmeto;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

/**
 * Keeps the last pointCount fixes in a ring buffer on owner and adds each step's distance to
 * valueA.
 */
final class DragLocationListener implements LocationListener {
    /**
     * Slot for the next fix. It starts at 0 and wraps modulo owner.pointCount, so it stays in 0 to
     * pointCount − 1.
     */
    Integer index;
    final drag owner;

    private DragLocationListener(drag activity) {
        owner = activity;
        index = 0;
    }

    /**
     * The byte argument is never read; this only delegates to the private constructor.
     */
    DragLocationListener(drag activity, byte unused) {
        this(activity);
    }

    /**
     * Converts degrees to radians, e.g. 180 gives π.
     */
    private static double toRadians(double degrees) {
        return (Math.PI * degrees) / 180.0;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Fixes are ignored until resumed is set; the leaving screens clear it again.
        if (owner.resumed && location != null) {
            Double averageSpeed;
            Double gpsSpeedMs;
            // Both stay 0 when the previous slot is empty, so the first fix contributes no
            // distance.
            Double distance = 0.0;
            Long timeDelta = 0L;
            owner.points[index][0] = Double.valueOf(location.getLatitude());
            owner.points[index][1] = Double.valueOf(location.getLongitude());
            owner.timestamps[index] = Long.valueOf(location.getTime());
            gpsSpeedMs = Double.valueOf(1.0 * (double) location.getSpeed());
            // Any NullPointerException inside leaves distance and timeDelta at their zero defaults
            // instead of aborting the fix.
            try {
                // The previous slot is (index + pointCount − 1) % pointCount, e.g. pointCount 5 and
                // index 0 give slot 4.
                if (owner.points[index][0] != null && owner.points[(index + (owner.pointCount - 1)) % owner.pointCount][0] != null) {
                    double latitude1 = owner.points[index][0].doubleValue();
                    double longitude1 = owner.points[index][1].doubleValue();
                    double latitude2 = owner.points[(index + (owner.pointCount - 1)) % owner.pointCount][0].doubleValue();
                    double longitudeDelta = longitude1 - owner.points[(index + (owner.pointCount - 1)) % owner.pointCount][1].doubleValue();
                    // For identical points the argument is 1 and the angle is 0. If rounding
                    // pushes the argument past 1, Math.acos returns NaN, and the distance > 0.5
                    // test below is then false.
                    double distanceRad = Math.acos(Math.sin(toRadians(latitude1)) * Math.sin(toRadians(latitude2))
                                                 + Math.cos(toRadians(latitude1)) * Math.cos(toRadians(latitude2)) * Math.cos(toRadians(longitudeDelta)));
                    // great-circle distance in metres, one arc minute being 1852 m
                    distance = Double.valueOf(distanceRad * 180.0 / Math.PI * 60.0 * 1852.0);
                    double lat1 = owner.points[index][0].doubleValue() * 0.01745328888888889;
                    double lon1 = owner.points[index][1].doubleValue() * 0.01745328888888889;
                    double lat2 = owner.points[(index + (owner.pointCount - 1)) % owner.pointCount][0].doubleValue() * 0.01745328888888889;
                    double lon2 = owner.points[(index + (owner.pointCount - 1)) % owner.pointCount][1].doubleValue() * 0.01745328888888889;
                    double angularDistance = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon1 - lon2));
                    Math.acos((Math.sin(lat2) - Math.sin(lat1) * Math.cos(angularDistance)) / (Math.cos(lat1) * Math.sin(angularDistance)));
                    Math.sin(lon2 - lon1);
                    // Milliseconds between this fix and the previous one, both taken from
                    // Location.getTime.
                    timeDelta = Long.valueOf(owner.timestamps[index] - owner.timestamps[(index + (owner.pointCount - 1)) % owner.pointCount]);
                }
            } catch(NullPointerException npe) {
            }
            // Divides metres by seconds, e.g. 10 m over 2000 ms gives 5.0 m/s. With timeDelta 0
            // the division is by 0.0, so the result is NaN or infinity rather than an exception.
            averageSpeed = Double.valueOf(distance / (timeDelta.longValue() / 1000.0));
            // The slot advances only after both slots have been read, so on the next fix the slot
            // written here is the one treated as previous.
            index = (index + 1) % owner.pointCount;
            // The speed reported by the fix is preferred; the derived average is used only when
            // the fix has none.
            if (location.hasSpeed()) {
                gpsSpeedMs = Double.valueOf(1.0 * (double)location.getSpeed());
            } else {
                gpsSpeedMs = averageSpeed;
            }
            // Converts m/s to km/h, e.g. 5.0 gives 18.0.
            Double gpsSpeed = gpsSpeedMs.doubleValue() * 3.6;
            if (owner.mode == 2) {
                // Steps of 0.5 m or less are not added, so valueA grows only on larger moves.
                if (distance > 0.5) {
                    owner.valueA = owner.valueA + distance;
                    // remaining is distance minus metres travelled, e.g. 400 − 412 gives −12,
                    // which calls onLimitReached.
                    int remaining = owner.distance - owner.valueA.intValue();
                    // Once the travelled metres pass owner.distance, the run ends instead of the
                    // display updating.
                    if (remaining < 0) {
                        owner.finishRun();
                    } else {
                        // Digit slot 5 shows the remaining metres. intValue truncates valueA, so
                        // 399.8 travelled counts as 399.
                        owner.setDigits(Integer.valueOf(5), Integer.valueOf(remaining));
                    }
                }

            }
            // locked and updateIcon(1) run for every accepted fix, even when mode is not
            // 2.
            owner.app.locked = true;
            owner.updateIcon(1);
        }
    }

    @Override
    public final void onProviderDisabled(String s) {
        // Logs the provider name, sets both GPS indicators imageView4 and m9 to kyo_gps1, and
        // redraws m9.
        Log.i(owner.getResources().getString(R.string.app_name), (new StringBuilder()).append("provider disabled : ").append(s).toString());
        ((ImageView)owner.findViewById(R.id.imageView4)).setBackgroundResource(R.drawable.kyo_gps1);
        (owner.findViewById(R.id.m9)).setBackgroundResource(R.drawable.kyo_gps1);
        (owner.findViewById(R.id.m9)).invalidate();
    }

    @Override
    public final void onProviderEnabled(String s) {
        // Only imageView4 is switched back to kyo_gps2 here; m9 keeps the drawable it was last
        // given.
        Log.i(owner.getResources().getString(R.string.app_name), (new StringBuilder()).append("provider enabled : ").append(s).toString());
        ((ImageView)owner.findViewById(R.id.imageView4)).setBackgroundResource(R.drawable.kyo_gps2);
    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {
        Log.i(owner.getResources().getString(R.string.app_name), (new StringBuilder()).append("status changed : ").append(bundle).toString());
        // Status 2 (AVAILABLE) changes nothing; any other status calls updateIcon(1).
        if (i != 2) {
            owner.updateIcon(1);
        }
    }
}
