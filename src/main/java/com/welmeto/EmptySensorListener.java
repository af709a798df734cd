/*
 * A sensor listener that stores its gsensor host but ignores both accuracy changes and sensor
 * events, so registering it changes nothing on the host.
 */
package com.welmeto;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class EmptySensorListener implements SensorEventListener {
	
	final gsensor host;

    private EmptySensorListener(gsensor paramgsensor) {
        host = paramgsensor;
    }

    EmptySensorListener(gsensor main, byte paramByte) {
        this(main);
    }

    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    public final void onSensorChanged(SensorEvent event) {
    	
    }
}
