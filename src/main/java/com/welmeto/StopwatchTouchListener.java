/*
 * Turns presses on the stopwatch screen into navigation. Two fixed rectangles, laid out for
 * 480x800 portrait, or 800x480 when app.enabled is set, are scaled to the real display. A press in
 * the left strip opens eco and one in the right box opens drag. Either way the timer is stopped,
 * pending what-0 messages are cleared and the activity finishes.
 */
package com.welmeto;

import android.content.Intent;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class StopwatchTouchListener implements View.OnTouchListener {

	final stopwatch activity;

	StopwatchTouchListener(stopwatch act) {
		this.activity = act;
	}

	@Override
	public final boolean onTouch(View paramAnonymousView,
			MotionEvent paramAnonymousMotionEvent) {
		float f = activity.getBaseContext().getResources().getDisplayMetrics().density;

		Display localDisplay = ((WindowManager) activity
				.getSystemService("window")).getDefaultDisplay();

		float m = paramAnonymousMotionEvent.getX();
		float n = paramAnonymousMotionEvent.getY();

		int width = localDisplay.getWidth();
		int height = localDisplay.getHeight();
		// Touch areas are laid out for a 480x800 screen and scaled to the real one
		float scaleX = width / 480.0F;
		float scaleY = height / 800.0F;
		int top;
		// With app.enabled the scales switch to an 800 by 480 layout and the strip starts at 150
		// instead of 200.
		if (activity.app.enabled) {
			top = 150;
			scaleX = width / 800.0F;
			scaleY = height / 480.0F;
		} else {
			top = 200;
		}
		
			switch (paramAnonymousMotionEvent.getAction()) {
			case 0:

				// Example: a 720x1280 portrait screen gives scaleX 1.5 and scaleY 1.6, so x must
				// be under 120 and y between 320 and 448.
				if ((m > 0.0F) && (m < 80.0F * scaleX) && (n > top * scaleY)) {
					top += 80;
					if (n < top * scaleY) {
						if (activity.timer.isRunning()) {
							activity.timer.stop();
						}
						activity.visible = false;
						if (activity.clockHandler != null) {
							activity.clockHandler.removeMessages(0);
						}
						if (activity.timerHandler != null) {
							activity.timerHandler.removeMessages(0);
						}
						Intent intent = new Intent(this.activity, eco.class);
						activity.startActivity(intent);
						activity.finish();
					}
				}				
				if (m > 400.0F * scaleX && m < 480.0F * scaleX && n > 200.0F * scaleY
						&& n < 280.0F * scaleY) {
					if (activity.timer.isRunning()) {
						activity.timer.stop();
					}
					activity.visible = false;
					if (activity.clockHandler != null) {
						activity.clockHandler.removeMessages(0);
					}
					if (activity.timerHandler != null) {
						activity.timerHandler.removeMessages(0);
					}
					Intent intent = new Intent(activity, drag.class);
					activity.startActivity(intent);
					activity.finish();
				}
					
				
				break;
			default:
				break;
			}
		// Returning true for every event consumes it, so the view's own touch handling never runs.
		return true;
	}	
}
