/*
 * Returns from the drag screen to Main. It clears owner.resumed, drops pending what-0 messages on
 * both handlers, unregisters the location listener, starts Main with extra "data" 7 and finishes.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class MainMenuListener implements View.OnClickListener {
    final drag owner;

    MainMenuListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clearing resumed makes DragLocationListener ignore late fixes; messages and location
        // updates are stopped before this activity finishes.
        owner.resumed = false;
        // The null checks let this run even before the handlers or the location manager have been
        // created; only messages with what 0 are removed.
        if (owner.handler != null) {
            owner.handler.removeMessages(0);
        }
        if (owner.dragHandler != null) {
            owner.dragHandler.removeMessages(0);
        }
        if (owner.locationManager != null) {
            owner.locationManager.removeUpdates(owner.locationListener);
        }
        Intent intent = new Intent(owner, Main.class);
        intent.putExtra("data", 7);
        owner.startActivity(intent);
        owner.finish();
    }
}
