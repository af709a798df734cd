package com.welmeto;

import android.view.View;

final class ClearAllDistancesListener implements View.OnClickListener {
    final drag owner;

    ClearAllDistancesListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.app.config.playSoundNumber(502);

        // Clears five slots, keys dist0–dist4 and distm0–distm4, so sensorsReady and accelSensor
        // need at least five entries.
        for (int i = 0; i < 5; i++) {
            Prefs.putString(owner.getBaseContext(), new StringBuilder("dist").append(i).toString(), null);
            Prefs.putString(owner.getBaseContext(), new StringBuilder("distm").append(i).toString(), null);
            owner.sensorsReady[i] = null;
            owner.accelSensor[i] = null;
        }

        Prefs.putString(owner.getBaseContext(), "Dragnum", null);
        // recordCount restarts at 0 together with the stored Dragnum key.
        owner.app.recordCount = 0;
        owner.alarmFlag.reset();
        owner.updateAverage(Integer.valueOf(0), Integer.valueOf(0));
        owner.updateAverage(Integer.valueOf(1), Integer.valueOf(0));
        owner.updateAverage(Integer.valueOf(2), Integer.valueOf(0));
        owner.applyModeAction(0);
        owner.stateOn = 0d;
        owner.screenMode = 0d;
    }
}
