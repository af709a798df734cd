/*
 * Turns accelerometer events into a rotation of the host's gauge view, but only while host.sensing
 * is set and only on one event in five, counted in host.sampleCounter. The axis depends on
 * host.app.enabled. The reading, minus host.calibration and times ten, becomes host.currentAngle.
 * The old angle is kept in host.previousAngle, so each animation runs between the last two angles.
 */
package com.welmeto;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

final class AccelerometerListener implements SensorEventListener {

	final gsensor host;

    private AccelerometerListener(gsensor paramgsensor) {
        host = paramgsensor;
    }

    AccelerometerListener(gsensor paramgsensor, byte paramByte) {
        this(paramgsensor);
    }

    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    public final void onSensorChanged(SensorEvent event) {
        if (host.sensing) {
            // Only every fifth event updates the gauge
            if (host.sampleCounter == 0) {
                Log.i("SENSOR", "Acceleration changed.");
                Log.i("SENSOR", (new StringBuilder()).append("  Acceleration X: ").append(event.values[0]).append(", Acceleration Y: ").append(event.values[1]).append(", Acceleration Z: ").append(event.values[2]).toString());
                float f;
                // The raw value goes to app.distance so the store-value button can capture it as
                // the next calibration: Z is read when enabled, Y otherwise.
                if (host.app.enabled) {
                    host.app.distance = event.values[2];
                    f = event.values[2] - (float) host.calibration;
                } else {
                    host.app.distance = event.values[1];
                    f = event.values[1] - (float) host.calibration;
                }
                host.previousAngle = host.currentAngle;
                if (host.app.enabled) {
                    if (event.values[2] > 0.0f) {
                        host.currentAngle = event.values[2];
                    } else {
                        host.currentAngle = event.values[2];
                    }
                } else {
                    host.currentAngle = event.values[0];
                }
                // Only the calibrated offset f reaches currentAngle; with a reading of 3.2 and
                // calibration 1.0 it gives 2.2, scaled to 22 on the next line.
                host.currentAngle = f;
                host.currentAngle = 10F * host.currentAngle;
                float f1;
                if (host.currentAngle < 0.0F)
                    f1 = -host.currentAngle;
                else
                    f1 = host.currentAngle;
                // Outside enabled mode a magnitude over 50 (offset beyond 5) is skipped with the
                // counter left at zero, so the very next event is tried again.
                if (!(f1 > 50F) || host.app.enabled) {
                    RotateAnimation rotateanimation;
                    if (host.app.enabled) {
                        if (host.currentAngle < 0.0F) {
                            // Pivot type 1 with 0.5/0.5 turns the gauge about its own centre; in
                            // enabled mode both angles are negated, reversing the turn direction.
                            rotateanimation = new RotateAnimation(-host.currentAngle, -host.previousAngle, 1, 0.5F, 1, 0.5F);
                        } else {
                            rotateanimation = new RotateAnimation(-host.previousAngle, -host.currentAngle, 1, 0.5F, 1, 0.5F);
                        }
                    } else if (host.currentAngle < 0.0F) {
                        rotateanimation = new RotateAnimation(host.previousAngle, host.currentAngle, 1, 0.5F, 1, 0.5F);
                    } else {
                        rotateanimation = new RotateAnimation(host.currentAngle, host.previousAngle, 1, 0.5F, 1, 0.5F);
                    }
                    rotateanimation.setInterpolator(new LinearInterpolator());
                    rotateanimation.setDuration(1000L);
                    rotateanimation.setStartOffset(300L);
                    rotateanimation.setRepeatMode(0);
                    rotateanimation.setRepeatCount(0);
                    // Fill-after holds the end angle once the 1 s rotation, delayed 300 ms, ends.
                    rotateanimation.setFillAfter(true);
                    Log.i("speed", (new StringBuilder()).append("speed = ").append(host.currentAngle).toString());
                    host.gaugeView.setAnimation(rotateanimation);
                    host.gaugeView.invalidate();
                    // Counter 1 starts the skip run: later events push it to 2, 3, 4 and 5, which
                    // wraps to 0, so four events are dropped between updates.
                    host.sampleCounter++;
                }
            } else {
                host.sampleCounter++;
                if (host.sampleCounter == 5)
                    host.sampleCounter = 0;
            }
        }
    }
}
