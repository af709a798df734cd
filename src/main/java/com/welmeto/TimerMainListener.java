/*
 * Click handler for the eco screen's main button. It plays sound 603, stops the screen's updates
 * and returns to Main with extra "data" 5.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class TimerMainListener implements View.OnClickListener {
    final eco owner;

    TimerMainListener(eco svc) {
        owner = svc;
    }

    @Override
    public final void onClick(View view) {
        owner.app.config.playSoundNumber(603);
        // Clears resumed, then stops both handlers and location updates before finish(), so none
        // of them fire afterwards.
        owner.resumed = false;
        // The null checks let this run before the handlers or the location manager exist; only
        // messages with what 0 are removed.
        if (owner.uiHandler != null) {
            owner.uiHandler.removeMessages(0);
        }
        if (owner.timerHandler != null) {
            owner.timerHandler.removeMessages(0);
        }

        if (owner.locationManager != null) {
            owner.locationManager.removeUpdates(owner.locationListener);
        }

        Intent intent = new Intent(owner, Main.class);
        intent.putExtra("data", 5);
        owner.startActivity(intent);
        owner.finish();
    }
}
