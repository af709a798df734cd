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
        // Clearing gpsFixed makes DragLocationListener ignore late fixes; messages and location
        // updates are stopped before this activity finishes.
        owner.gpsFixed = false;
        if (owner.timerHandler != null) {
            owner.timerHandler.removeMessages(0);
        }
        if (owner.navi != null) {
            owner.navi.removeMessages(0);
        }
        if (owner.dismissListener != null) {
            owner.dismissListener.removeUpdates(owner.rangeFlag);
        }
        Intent intent = new Intent(owner, Main.class);
        intent.putExtra("data", 7);
        owner.startActivity(intent);
        owner.finish();
    }
}
