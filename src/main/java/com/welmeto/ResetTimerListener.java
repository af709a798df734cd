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
        owner.stopwatch.stop();
        // Zeroing step makes the next countdown count from 1 again; valueA and
        // valueB restart at 0.
        owner.step = 0;
        owner.valueA = 0d;
        owner.valueB = 0d;
        owner.stopwatch.reset();
        owner.showMode(3);
    }
}
