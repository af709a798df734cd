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

        // Clears five slots, keys dist0–dist4 and distm0–distm4, so distances and distanceMeters
        // need at least five entries.
        for (int i = 0; i < 5; i++) {
            Prefs.putString(owner.getBaseContext(), new StringBuilder("dist").append(i).toString(), null);
            Prefs.putString(owner.getBaseContext(), new StringBuilder("distm").append(i).toString(), null);
            owner.distances[i] = null;
            owner.distanceMeters[i] = null;
        }

        Prefs.putString(owner.getBaseContext(), "Dragnum", null);
        // timerStep restarts at 0 together with the stored Dragnum key.
        owner.app.timerStep = 0;
        owner.stopwatch.reset();
        owner.setDigits(Integer.valueOf(0), Integer.valueOf(0));
        owner.setDigits(Integer.valueOf(1), Integer.valueOf(0));
        owner.setDigits(Integer.valueOf(2), Integer.valueOf(0));
        owner.showMode(0);
        owner.valueA = 0d;
        owner.valueB = 0d;
    }
}
