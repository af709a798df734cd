package com.welmeto;

import android.view.View;

final class ClearRecordsAltListener implements View.OnClickListener {
    final drag owner;

    ClearRecordsAltListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.app.config.playSoundNumber(601);
        owner.alarmFlag.reset();
        // Zeroes slots 0–2 only; stored distances, stateOn and screenMode keep their values.
        owner.updateAverage(Integer.valueOf(0), Integer.valueOf(0));
        owner.updateAverage(Integer.valueOf(1), Integer.valueOf(0));
        owner.updateAverage(Integer.valueOf(2), Integer.valueOf(0));
        owner.applyModeAction(0);
    }
}
