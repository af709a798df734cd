/*
 * Counts owner.app.mode up once a second by reposting itself, keeping chiSetInUse true meanwhile;
 * when mode reaches 6 it clears the flag, refreshes the session and resets mode to 0.
 */
package com.welmeto;

final class CountdownRunnable implements Runnable {
	final SoundPlayer owner;

	@Override
	public final void run() {
		if (owner.app.mode == 6) {
			owner.app.chiSetInUse = false;
			owner.app.session.refreshMode();
			owner.app.mode = 0;
		} else {
			owner.app.chiSetInUse = true;
			owner.app.mode = owner.app.mode + 1;
			owner.mainHandler.postDelayed(this, 1000L);
		}
	}

	CountdownRunnable(SoundPlayer player) {
		super();
		owner = player;
	}
}
