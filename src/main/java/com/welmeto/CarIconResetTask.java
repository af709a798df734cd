package com.welmeto;

/**
 * Resets soundSequence to 0, restores the kyo_car_b image, then calls onCarIconReset.
 */
final class CarIconResetTask implements Runnable {

	final Main activity;

	CarIconResetTask(Main act) {
		activity = act;
	}

	@Override
	public final void run() {

		activity.app.soundPrimary.soundSequence = 0;
		activity.carIcon.setBackgroundResource(R.drawable.kyo_car_b);
		activity.carIcon.invalidate();
		activity.onCarIconReset();
	}
}
