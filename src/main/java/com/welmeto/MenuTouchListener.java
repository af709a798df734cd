/*
 * Turns touches on the drag screen into two hot zones. The zones are laid out on a 480×800
 * reference, or 800×480 when app.enabled, and scaled to the real display size. A press in the left
 * zone opens stopwatch, and one in the right zone opens speed with extra "data" 1. Either way, fix
 * handling, queued messages and location updates are stopped first, and the activity finishes.
 */
package com.welmeto;

import android.content.Intent;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class MenuTouchListener implements View.OnTouchListener {
    final drag owner;

    MenuTouchListener(drag activity) {
        owner = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intent intent;
        float density = owner.getBaseContext().getResources().getDisplayMetrics().density;
        Display display = ((WindowManager) owner.getSystemService("window")).getDefaultDisplay();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int width = display.getWidth();
        int height = display.getHeight();
        // Scale factors map reference units to pixels, e.g. a display 720 px wide gives scaleX
        // 1.5, so the left zone spans x 0 to 120 px.
        float scaleX = (float) width / 480f;
        float scaleY = (float) height / 800f;
        // The left zone's top edge in reference units: y from 200 to 280, or 150 to 230 with
        // app.enabled.
        int topOffset = 200;
        if (owner.app.enabled) {
            topOffset = 150;
            scaleX = (float) width / 800f;
            scaleY = (float) height / 480f;
        }
        // Only action 0 (ACTION_DOWN) is acted on; moves and releases go straight to the return.
        switch (motionEvent.getAction()) {
            case 0:
                if (x > 0f && x < scaleX * 80f && y > scaleY * (float) topOffset && y < (float) (topOffset + 80) * scaleY) {
                    // resumed, queued messages and location updates are all stopped before
                    // finish(), so no fix or message is handled afterwards.
                    owner.resumed = false;
                    if (owner.handler != null) {
                        owner.handler.removeMessages(0);
                    }
                    if (owner.dragHandler != null) {
                        owner.dragHandler.removeMessages(0);
                    }
                    if (owner.locationManager != null) {
                        owner.locationManager.removeUpdates(owner.locationListener);
                    }
                    intent = new Intent(owner, stopwatch.class);
                    owner.startActivity(intent);
                    owner.finish();
                }
                // The right zone always uses y 200 to 280 and x 400 to 480 reference units,
                // whatever topOffset is. Since the left zone ends at x 80, at most one of the two
                // branches fires per press.
                if (x > 400f * scaleX && x < 480f * scaleX && y > 200f * scaleY && y < 280f * scaleY) {
                    owner.resumed = false;
                    if (owner.handler != null) {
                        owner.handler.removeMessages(0);
                    }
                    if (owner.dragHandler != null) {
                        owner.dragHandler.removeMessages(0);
                    }
                    if (owner.locationManager != null) {
                        owner.locationManager.removeUpdates(owner.locationListener);
                    }
                    intent = new Intent(owner, speed.class);
                    intent.putExtra("data", 1);
                    owner.startActivity(intent);
                    owner.finish();
                }
        }
        // Returning true consumes every event, including presses outside both zones.
        return true;
    }
}
