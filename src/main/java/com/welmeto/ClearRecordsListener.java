package com.welmeto;

import android.view.View;

final class ClearRecordsListener implements View.OnClickListener {
    final drag owner;

    ClearRecordsListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.app.config.playSoundNumber(601);
        owner.alarmFlag.reset();
        // Zeroes slots 0–2 only; stored distances, stateOn and screenMode are left unchanged.
        owner.updateAverage(Integer.valueOf(0), Integer.valueOf(0));
        owner.updateAverage(Integer.valueOf(1), Integer.valueOf(0));
        owner.updateAverage(Integer.valueOf(2), Integer.valueOf(0));
        owner.applyModeAction(0);
    }
}
