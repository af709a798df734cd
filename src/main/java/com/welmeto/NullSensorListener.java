/*
 * A sensor listener that ignores every accuracy change and reading; it only keeps the Main it was
 * built with.
 */
package com.welmeto;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class NullSensorListener implements SensorEventListener {

	@Override
	public final void onAccuracyChanged(Sensor sensor, int i) {

	}

	@Override
	public final void onSensorChanged(SensorEvent sensorevent) {
	}

	NullSensorListener(Main main1) {
		super();
		main = main1;
	}

	/**
	 * Delegates to the one-argument constructor; the byte takes no part.
	 */
	NullSensorListener(Main main1, byte byte0) {
		this(main1);
	}

	final Main main;
}
