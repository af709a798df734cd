package com.welmeto;

final class CountdownTask implements Runnable {
    final drag owner;

    CountdownTask(drag activity) {
        owner = activity;
    }

    @Override
    public final void run() {
        // sensorManager counts ticks; from 0 it reposts itself after 1, 2 and 3, then stops
        // rescheduling at 4.
        owner.sensorManager++;
        if (owner.sensorManager < 4) {
            owner.app.config.playSoundNumber(522);
            owner.scheduleTimer(owner.sensorManager);
            owner.timerHandler.postDelayed(this, 1000L);
            return;
        } else {
            owner.app.config.playSoundNumber(523);
            owner.scheduleTimer(owner.sensorManager);
            // alarmFlag starts, and mode 2 is applied, only if it is not already active.
            if (!owner.alarmFlag.isActive()) {
                owner.alarmFlag.start();
                owner.applyModeAction(2);
                return;
            }
        }
    }
}
