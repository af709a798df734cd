package com.welmeto;

/**
 * Resets session.counter to 0, restores the kyo_car_b image, then clears alarmActive.
 */
final class CarIconResetTask implements Runnable {

	final Main activity;

	CarIconResetTask(Main act) {
		activity = act;
	}

	@Override
	public final void run() {

		activity.navi.session.counter = 0;
		activity.displayPanel3.setBackgroundResource(R.drawable.kyo_car_b);
		activity.displayPanel3.invalidate();
		Main.clearCarAlarm(activity);
	}
}
