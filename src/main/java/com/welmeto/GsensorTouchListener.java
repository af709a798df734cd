/*
 * Maps ACTION_DOWN touches on the gsensor screen to two hot zones scaled from a reference layout.
 * The left zone leads to search and the right zone to eco. Either one first stops sensing, clears
 * handler messages and unregisters both sensor listeners, then starts the new screen and finishes
 * this one. Every event returns true, so the view consumes the whole gesture.
 */
package com.welmeto;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class GsensorTouchListener implements View.OnTouchListener {

	final gsensor host;

    GsensorTouchListener(gsensor paramgsensor) {
        host = paramgsensor;
    }

    /**
     * Same zone layout as EcoTouchListener. Example: on 720x1280 the left zone is x 0..120, y
     * 320..448.
     */
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        float f1 = host.getBaseContext().getResources().getDisplayMetrics().density;
        Display display = ((WindowManager) host.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        float f2 = paramMotionEvent.getX();
        float f3 = paramMotionEvent.getY();
        int i = display.getWidth();
        int j = display.getHeight();
        // Touch zones are laid out for a 480x800 reference screen
        float f4 = i / 480.0F;
        float f5 = j / 800.0F;
        int k = 200;
        // Enabled mode uses an 800x480 reference and moves the left zone up to 150..230; on
        // 1280x720 that gives x 0..128, y 225..345.
        if (host.app.enabled) {
            f4 = i / 800.0F;
            f5 = j / 480.0F;
            k = 200 - 50;
        }

        switch (paramMotionEvent.getAction()) {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            Log.i("touch", new StringBuilder(String.valueOf(Float.toString(f2))).append("---").append(Float.toString(f3)).toString());
            Intent svcName;
            // The bounds are strict, so a touch exactly on an edge, such as x = 0, falls outside
            // the zone.
            if (f2 > 0.0F && f2 < f4 * 80.0F && f3 > k * f5 && f3 < (k + 80) * f5) {
                host.sensing = false;
                if (host.handler != null) {
                    host.handler.removeMessages(0);
                }
                if (host.sensorManager != null) {
                    host.sensorManager.unregisterListener(host.auxSensorListener);
                    host.sensorManager.unregisterListener(host.sensorListener);
                }

                svcName = new Intent(host, search.class);
                host.startActivity(svcName);
                host.finish();
            }
            // The right zone ignores k and always spans 200..280 scaled; it starts at 400
            // reference units while the left ends at 80, so one touch never hits both.
            if (f2 > 400.0F * f4 && f2 < f4 * 480.0F && f3 > 200.0F * f5 && f3 < 280.0F * f5) {
                host.sensing = false;
                if (host.handler != null) {
                    host.handler.removeMessages(0);
                }
                if (host.sensorManager != null) {
                    host.sensorManager.unregisterListener(host.auxSensorListener);
                    host.sensorManager.unregisterListener(host.sensorListener);
                }
                svcName = new Intent(host, eco.class);
                host.startActivity(svcName);
                host.finish();
            }
            break;
        }

        return true;
    }
}
