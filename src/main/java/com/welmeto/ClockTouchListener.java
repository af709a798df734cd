/*
 * Turns a press on the clock screen into navigation. Only ACTION_DOWN (0) is acted on. The point
 * is tested against two 80-unit square zones in a design frame scaled to the real display. A hit
 * stops the clock's pending handler messages and replaces the screen with speed or search. Every
 * event is consumed.
 */
package com.welmeto;

import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class ClockTouchListener implements View.OnTouchListener
{
    final clock2 clock;
    
    ClockTouchListener(final clock2 clock) {
        super();
        this.clock = clock;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final float density = this.clock.getBaseContext().getResources().getDisplayMetrics().density;
        final Display defaultDisplay = ((WindowManager)this.clock.getSystemService("window")).getDefaultDisplay();
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();
        final int width = defaultDisplay.getWidth();
        final int height = defaultDisplay.getHeight();
        // The design frame is 480x800 by default. On a 720x1280 display the scales are 720/480 =
        // 1.5 and 1280/800 = 1.6.
        float scaleX = width / 480.0f;
        float scaleY = height / 800.0f;
        int n;
        // With app.enabled the frame becomes 800x480, and the left zone's top edge moves from 200
        // to 150.
        if (this.clock.app.enabled) {
            scaleX = width / 800.0f;
            scaleY = height / 480.0f;
            n = 150;
        }
        else {
            n = 200;
        }
        switch (motionEvent.getAction()) {
            case 0: {
                Log.i("touch", new StringBuilder(String.valueOf(Float.toString(x))).append("---").append(Float.toString(y)).toString());
                // The left zone spans x 0 to 80 and y n to n + 80, in design units. With n 200 and
                // scaleY 1.6, y must lie between 320 and 448 pixels.
                if (x > 0.0f && x < 80.0f * scaleX && y > n * scaleY && y < (n + 80) * scaleY) {
                    this.clock.isResumed = false;
                    if (this.clock.updateHandler != null) {
                        this.clock.updateHandler.removeMessages(0);
                    }
                    if (this.clock.tickHandler != null) {
                        this.clock.tickHandler.removeMessages(0);
                    }
                    this.clock.startActivity(new Intent(this.clock, speed.class));
                    this.clock.finish();
                }
                // The right zone spans x 400 to 480 and y 200 to 280 in either frame; only the
                // scale factors differ.
                if (x > 400.0f * scaleX && x < 480.0f * scaleX && y > 200.0f * scaleY && y < 280.0f * scaleY) {
                    this.clock.isResumed = false;
                    if (this.clock.updateHandler != null) {
                        this.clock.updateHandler.removeMessages(0);
                    }
                    if (this.clock.tickHandler != null) {
                        this.clock.tickHandler.removeMessages(0);
                    }
                    this.clock.startActivity(new Intent(this.clock, search.class));
                    this.clock.finish();
                    break;
                }
                break;
            }
        }
        return true;
    }
}
