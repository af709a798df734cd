/*
 * Maps touches on the eco screen to screen changes by scaling two reference rectangles to the real
 * display size: the left zone opens gsensor and the right zone opens stopwatch. Before leaving, it
 * stops eco's fix handling, the pending 0 messages of both handlers, and location updates, and
 * then finishes eco.
 */
package com.welmeto;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Touch handler for the eco screen with two fixed hot zones. Every event is consumed, but only
 * ACTION_DOWN can leave the screen.
 */
final class EcoTouchListener implements View.OnTouchListener {

	final eco host;

    EcoTouchListener(eco paramMain) {
        host = paramMain;
    }

    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        float f1 = host.getBaseContext().getResources().getDisplayMetrics().density;
        Display display = ((WindowManager) host.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        float f2 = paramMotionEvent.getX();
        float f3 = paramMotionEvent.getY();
        int i = display.getWidth();
        int j = display.getHeight();
        // Touch zones are laid out for a 480x800 reference screen
        float f4 = i / 480.0F;
        // Example: on a 720x1280 display f4 = 1.5 and f5 = 1.6, so the left zone covers x 0..120
        // and y 320..448 pixels.
        float f5 = j / 800.0F;
        int k = 200;
        // With app.enabled the reference becomes 800x480 and the left zone's top moves from 200 to
        // 150. The right zone keeps its fixed 200..280 rows.
        if (host.app.enabled) {
            f4 = i / 800.0F;
            f5 = j / 480.0F;
            k = 200 - 50;
        }

        // Only a plain ACTION_DOWN reaches the zone tests; moves, ups and other actions fall
        // through to default.
        switch (paramMotionEvent.getAction()) {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            Log.i("touch", new StringBuilder(String.valueOf(Float.toString(f2))).append("---").append(Float.toString(f3)).toString());
            Intent svcName;
            // The left zone is 0 < x < 80 and k < y < k+80 in reference units, which gives y
            // 150..230 when app.enabled is set.
            if (f2 > 0.0F && f2 < f4 * 80.0F && f3 > k * f5 && f3 < (k + 80) * f5) {
            	// Clearing resumed makes EcoLocationListener ignore further fixes. The
            	// handlers and location updates are stopped before finish() so their callbacks
            	// stop reaching this activity.
            	host.resumed = false;
				if (host.uiHandler != null) {
					host.uiHandler.removeMessages(0);
				}
				if (host.timerHandler != null) {
					host.timerHandler.removeMessages(0);
				}
				if (host.locationManager != null) {
					host.locationManager.removeUpdates(host.locationListener);
				}

                svcName = new Intent(host, gsensor.class);
                host.startActivity(svcName);
                host.finish();
            }
            // Both zones are tested, but their x ranges (below 80 and above 400 reference units)
            // do not overlap.
            if (f2 > 400.0F * f4 && f2 < f4 * 480.0F && f3 > 200.0F * f5 && f3 < 280.0F * f5) {
            	// The right zone repeats the left zone's teardown before opening stopwatch.
            	host.resumed = false;
				if (host.uiHandler != null) {
					host.uiHandler.removeMessages(0);
				}
				if (host.timerHandler != null) {
					host.timerHandler.removeMessages(0);
				}
				if (host.locationManager != null) {
					host.locationManager.removeUpdates(host.locationListener);
				}
                svcName = new Intent(host, stopwatch.class);
                host.startActivity(svcName);
                host.finish();
            }
            break;
        }

        // Returning true even outside the zones keeps the rest of each gesture's events coming to
        // this listener.
        return true;
    }
}
