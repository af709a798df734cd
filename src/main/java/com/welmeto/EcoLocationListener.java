/*
 * Turns each accepted location fix into a speed in knots for the eco screen. The fix is stored at
 * slot index of the activity's speedHistory and timestamps ring buffers. Speed comes from
 * getSpeed() or, failing that, from the great-circle distance and the time to the previous slot.
 * The result goes to the gauge, the odometer display and the GPS icon. index is the only state
 * kept here; the buffers, segmentCount, resumed and locked belong to the activity and app. The
 * provider callbacks log, refresh or reset the icons.
 */
package com.welmeto;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

/**
 * Feeds location fixes into eco's speedHistory and timestamps ring buffers and drives the speed
 * gauge, but only while resumed is set.
 */
final class EcoLocationListener implements LocationListener {
	
	final eco activity;
    /**
     * The next ring slot to write. It starts at 0 and stays in 0..segmentCount-1 through the
     * modulo at the end of onLocationChanged.
     */
    Integer index;

    private EcoLocationListener(eco activity) {
        this.activity = activity;
        index = Integer.valueOf(0);
    }

    /**
     * The byte argument is ignored.
     */
    EcoLocationListener(eco paramMain, byte paramByte) {
        this(paramMain);
    }

    /**
     * Degrees to radians. Example: 180 gives pi.
     */
    private static double toRadians(double degrees) {
        return 3.141592653589793D * degrees / 180D;
    }

    public final void onLocationChanged(Location paramLocation) {
        // Fixes that arrive while resumed is false are dropped without moving index, so the ring
        // keeps its order.
        if (activity.resumed && paramLocation != null) {
            // label0 lets the getSpeed() branch skip the distance fallback with break while still
            // reaching the shared code after the block.
            double d1;
            label0: {
                // Distance and time start at zero. With no usable previous fix the division gives
                // 0.0/0.0 = NaN, and NaN's intValue() is 0, so the gauge shows 0 in that case.
                Double double1 = Double.valueOf(0.0D);
                double d = paramLocation.getLatitude();
                double1 = Double.valueOf(0.0D);
                Long long1 = Long.valueOf(0L);
                // Slot index is written before the speed is worked out, so the current fix is
                // always the newer end of the pair.
                activity.speedHistory[index.intValue()][0] = d;
                activity.speedHistory[index.intValue()][1] = paramLocation.getLongitude();
                activity.timestamps[index.intValue()] = paramLocation.getTime();
                if (paramLocation.hasSpeed()) {
                    // getSpeed() is in metres per second.
                    d1 = 1.0D * (double)paramLocation.getSpeed();
                    break label0;
                }
                // No speed from the provider: derive it from the distance to the previous fix
                try {
                    // (index + segmentCount - 1) % segmentCount is the previous slot, kept
                    // non-negative. Example: index 0 with segmentCount 10 gives 9. A slot that has
                    // never been filled is null, so no distance is taken.
                    if (activity.speedHistory[index.intValue()][0] != null && activity.speedHistory[(index.intValue() + (activity.segmentCount.intValue() - 1)) % activity.segmentCount.intValue()][0] != null) {
                        // d2 and d3 are the new fix's latitude and longitude, d4 is the previous
                        // latitude, and d5 is the longitude difference, all in degrees.
                        double d2 = d;
                        double d3 = activity.speedHistory[index.intValue()][1];
                        double d4 = activity.speedHistory[(index.intValue() + (activity.segmentCount.intValue() - 1)) % activity.segmentCount.intValue()][0];
                        double d5 = d3 - activity.speedHistory[(index.intValue() + (activity.segmentCount.intValue() - 1)) % activity.segmentCount.intValue()][1];
                        // Spherical law of cosines. acos gives the central angle between the two
                        // fixes.
                        double d6 = Math.cos(toRadians(d2)) * Math.cos(toRadians(d4));
                        double d7 = Math.cos(toRadians(d5));
                        double d8 = Math.sin(toRadians(d2));
                        double d9 = Math.sin(toRadians(d4));
                        // d10 is the cosine of the central angle. Identical fixes give 1, and
                        // acos(1) = 0, so the distance is 0.
                        double d10 = d6 * d7 + d8 * d9;
                        double d11 = Math.acos(d10);
                        // Converts radians back to degrees; for example, 0.01 rad gives about
                        // 0.5730 degrees, which becomes about 63.7 km after the step below.
                        double d12 = d11 * 180D / 3.1415926535897931D;
                        // Arc degrees times 60 gives arc minutes, which are nautical miles, and
                        // each is 1852 m. Example: 1 degree gives 60 x 1852 = 111120 m.
                        double d13 = d12 * 60D;
                        double1 = Double.valueOf(d13 * 1852D);
                        double d14 = activity.speedHistory[index.intValue()][0];
                        double d15 = activity.speedHistory[index.intValue()][1];
                        double d16 = activity.speedHistory[(index.intValue() + (activity.segmentCount.intValue() - 1)) % activity.segmentCount.intValue()][0];
                        double d17 = activity.speedHistory[(index.intValue() + (activity.segmentCount.intValue() - 1)) % activity.segmentCount.intValue()][1];
                        double d18 = d14 * 0.01745328888888889D;
                        double d19 = d15 * 0.01745328888888889D;
                        double d20 = d16 * 0.01745328888888889D;
                        double d21 = d17 * 0.01745328888888889D;
                        double d22 = Math.acos(Math.sin(d18) * Math.sin(d20) + Math.cos(d18) * Math.cos(d20) * Math.cos(d19 - d21));
                        Math.acos((Math.sin(d20) - Math.sin(d18) * Math.cos(d22)) / (Math.sin(d22) * Math.cos(d18)));
                        Math.sin(d21 - d19);
                        // Elapsed time is the difference of the two getTime() values, which are in
                        // milliseconds.
                        long1 = Long.valueOf(activity.timestamps[index.intValue()] - activity.timestamps[(index.intValue() + (activity.segmentCount.intValue() - 1)) % activity.segmentCount.intValue()]);
                    }
                } catch (NullPointerException nullpointerexception) { }
                // The elapsed milliseconds are turned into seconds, so d1 is in m/s like getSpeed().
                d1 = double1.doubleValue() / (long1.longValue() / 1000D);
            }
            // Advances after every fix, wrapping at segmentCount so the oldest slot is overwritten
            // next.
            index = Integer.valueOf((1 + index.intValue()) % activity.segmentCount.intValue());
            // 1.94384449 converts m/s to knots. Example: 10 m/s gives 19.44, and intValue()
            // truncates it to 19.
            Double double2 = Double.valueOf(d1 * 1.94384449D);
            // The gauge and the odometer display both get the same truncated knot value, and the
            // odometer's first argument is always 0 here.
            activity.updateSpeedGauge(Integer.valueOf(double2.intValue()));
            activity.updateOdometerDisplay(Integer.valueOf(0), Integer.valueOf(double2.intValue()));
            // A delivered fix sets locked, and onProviderDisabled clears it.
            activity.app.locked = true;
            activity.updateStatusIcon(1);
        }
    }

	@Override
    public void onProviderEnabled(String paramString) {
        // Only logs; the icon and locked stay as they are until the next accepted fix.
        Log.i(activity.getResources().getString(R.string.app_name), (new StringBuilder()).append("provider enabled : ").append(paramString).toString());
    }
	
	@Override
    public void onStatusChanged(String paramString, int paramInt, Bundle paramBundle) {
        // The extras bundle is logged, not the status number.
        Log.i(activity.getResources().getString(R.string.app_name), (new StringBuilder()).append("status changed : ").append(paramBundle).toString());
        // Any status other than 2 (LocationProvider.AVAILABLE) refreshes the icon with 1.
        if (paramInt != 2) {
            activity.updateStatusIcon(1);
        }
    }

	@Override
    public void onProviderDisabled(String paramString) {
        Log.i(activity.getResources().getString(R.string.app_name), (new StringBuilder()).append("provider disabled : ").append(paramString).toString());
        // Both the screen icon and the widget icon are reset to kyo_gps1.
        ImageView imageView = (ImageView) activity.findViewById(R.id.imageView4);
        imageView.setBackgroundResource(R.drawable.kyo_gps1);
        imageView.invalidate();
        activity.app.locked = false;
        ImageView widgetImageView = (ImageView) activity.findViewById(R.id.m9);
        widgetImageView.setBackgroundResource(R.drawable.kyo_gps1);
        widgetImageView.invalidate();
    }
}
