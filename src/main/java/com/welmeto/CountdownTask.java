package com.welmeto;

final class CountdownTask implements Runnable {
    final drag owner;

    CountdownTask(drag activity) {
        owner = activity;
    }

    @Override
    public final void run() {
        // step counts ticks; from 0 it reposts itself after 1, 2 and 3, then stops
        // rescheduling at 4.
        owner.step++;
        if (owner.step < 4) {
            owner.app.config.playSoundNumber(522);
            owner.setModeBackground(owner.step);
            owner.handler.postDelayed(this, 1000L);
            return;
        } else {
            owner.app.config.playSoundNumber(523);
            owner.setModeBackground(owner.step);
            // the stopwatch starts, and mode 2 is applied, only if it is not already active.
            if (!owner.stopwatch.isRunning()) {
                owner.stopwatch.start();
                owner.showMode(2);
                return;
            }
        }
    }
}
