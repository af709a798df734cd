package com.welmeto;

import android.view.View;

final class ResetTimerListener implements View.OnClickListener {
    final drag owner;

    ResetTimerListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.app.config.playSoundNumber(502);
        owner.alarmFlag.stop();
        // Zeroing sensorManager makes the next countdown count from 1 again; stateOn and
        // screenMode restart at 0.
        owner.sensorManager = 0;
        owner.stateOn = 0d;
        owner.screenMode = 0d;
        owner.alarmFlag.reset();
        owner.applyModeAction(3);
    }
}
