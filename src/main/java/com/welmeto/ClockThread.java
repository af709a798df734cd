/*
 * A minute-aligned loop step that keeps ClockService's thread alive only while the clock app is
 * active.
 */
package com.welmeto;

/**
 * Loop of ClockService over the clock app: waits until the next minute, and ends, clearing the
 * service's thread, once the app is no longer active. wake() cuts the wait short.
 */
final class ClockThread extends LoopThread {

	final ObiApp app;

	ClockThread(ObiApp obiApp) {
		super("ClockThread");
		app = obiApp;
	}

	/**
	 * Interrupts the current wait so the next step runs at once.
	 */
	final void wake() {
		interruptLoop();
	}

	@Override
	protected final void step() {
		try {
			// Sleeps up to the next wall-clock minute boundary. For example, at 45000 ms past the
			// minute it sleeps 15000 ms; an interrupt from wake() ends the sleep early and the
			// activity check runs at once.
			Thread.sleep(60000L - System.currentTimeMillis() % 60000L);
		} catch (InterruptedException e) {
		}
		if (!app.isActive()) {
			stopLoop();
			// clearThread runs while holding ClockService.lock, so it cannot interleave with other
			// code that holds the same lock.
			synchronized (ClockService.lock) {
				ClockService.clearThread();
			}
		}
	}
}
