/*
 * Turns accelerometer readings into short rotation animations of main.gaugeView, and keeps all of
 * its state on the shared Main. navi.enabled picks the Z or Y reading, and navi.distance is an
 * offset subtracted from it. tiltAngle and previousTiltAngle carry the angle from one handled
 * event to the next, and retryCount spaces out the handled events.
 */
package com.welmeto;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Rotates gaugeView to follow device tilt. It acts only while main.finishing is set and screenMode
 * is 4.
 */
final class AccelerationListener implements SensorEventListener {
	final Main main;

	@Override
	public final void onAccuracyChanged(Sensor sensor, int i) {
	}

	@Override
	public final void onSensorChanged(SensorEvent sensorevent) {

		if (main.finishing && main.screenMode == 4) {
			// An event is handled only when retryCount is 0. A handled event sets it to 1, and the
			// next four events count it up to 5, where it resets to 0.
			if (main.retryCount == 0) {
				if (main.pendingRestart) {
					// While pendingRestart is set, each allowed event hides the gauge and leaves
					// retryCount at 0, so every later event also lands here.
					main.gaugeView.setVisibility(View.INVISIBLE);
				} else {

					Log.i("SENSOR", "Acceleration changed.");
					Log.i("SENSOR", "  Acceleration X: " + sensorevent.values[0] + ", Acceleration Y: "
							+ sensorevent.values[1] + ", Acceleration Z: " + sensorevent.values[2]);

					// Tilt is the Z reading when navi.enabled is set, otherwise the Y reading, minus
					// navi.distance.
					float f = 0.0F;
					if (main.navi.enabled)
						f = sensorevent.values[2] - (float) main.navi.distance;
					else
						f = sensorevent.values[1] - (float) main.navi.distance;

					// The old angle is kept so the animation can run from the last angle to the
					// new one.
					main.previousTiltAngle = main.tiltAngle;
					if (main.navi.enabled) {
						if (sensorevent.values[2] > 0.0F) {
							main.tiltAngle = sensorevent.values[2];
						} else {
							main.tiltAngle = sensorevent.values[2];
						}
					} else {
						if (sensorevent.values[0] > 0.0F) {
							main.tiltAngle = sensorevent.values[0];
						} else {
							main.tiltAngle = sensorevent.values[0];
						}
					}

					if (main.navi.enabled) {
						if (sensorevent.values[2] > 0.0F)
							;
						else
							;
					} else {
						if (sensorevent.values[0] > 0.0F)
							;
						else
							;
					}
					// The offset reading is scaled by 10 into degrees. For example, Y 2.5 with
					// navi.distance 1 gives f 1.5 and tiltAngle 15.
					main.tiltAngle = f;
					main.tiltAngle = main.tiltAngle * 10F;

					float f1 = Math.abs(main.tiltAngle);
					// A scaled tilt beyond 50, which is a raw difference over 5, returns before
					// retryCount rises, so the next event is tried at once. The rejected angle
					// stays in tiltAngle.
					if (f1 > 50F) {
						return;
					}
					RotateAnimation rotateanimation = null;
					if (main.navi.enabled) {
						if (main.tiltAngle < 0.0F) {
							// RELATIVE_TO_SELF with 0.5, 0.5 turns the button about its own centre.
							// The Z-axis case negates both angles.
							rotateanimation = new RotateAnimation(-main.tiltAngle, -main.previousTiltAngle, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
									0.5F);
						} else {
							rotateanimation = new RotateAnimation(-main.previousTiltAngle, -main.tiltAngle, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
									0.5F);
						}
					} else {
						// On the Y axis, a negative tilt animates from the previous angle to the
						// new one, and a non-negative tilt animates from the new angle back to the
						// previous one.
						if (main.tiltAngle < 0.0F) {
							rotateanimation = new RotateAnimation(main.previousTiltAngle, main.tiltAngle, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
									0.5F);
						} else {
							rotateanimation = new RotateAnimation(main.tiltAngle, main.previousTiltAngle, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
									0.5F);
						}
					}
					rotateanimation.setInterpolator(new LinearInterpolator());
					rotateanimation.setDuration(1000L);
					// 0x12c is a 300 ms delay before the 1000 ms turn starts.
					rotateanimation.setStartOffset(0x12cL);
					rotateanimation.setRepeatMode(0);
					rotateanimation.setRepeatCount(0); // none
					// Without fill-after, the gauge returns to its unrotated pose when the
					// animation ends.
					rotateanimation.setFillAfter(false);
					Log.i("speed", (new StringBuilder("speed = ")).append(main.tiltAngle).toString());
					main.gaugeView.setAnimation(rotateanimation);
					main.gaugeView.invalidate();
					main.retryCount++;
				}
			} else {
				main.retryCount++;
				if (main.retryCount == 5) {
					main.retryCount = 0;
				}
			}
		}
	}

	AccelerationListener(Main main1) {
		super();
		main = main1;
	}

	/**
	 * Delegates to the one-argument constructor; the byte takes no part.
	 */
	AccelerationListener(Main main1, byte byte0) {
		this(main1);
	}
}
