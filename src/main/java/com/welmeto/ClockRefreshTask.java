/*
 * Runnable that updates the clock display, then reposts itself on tickHandler so it runs again
 * every 60 seconds.
 */
package com.welmeto;

final class ClockRefreshTask implements Runnable
{
    final clock2 clock;
    
    ClockRefreshTask(final clock2 clock) {
        super();
        this.clock = clock;
    }
    
    @Override
    public final void run() {
        this.clock.updateClock();
        this.clock.tickHandler.postDelayed(this, 60000L);
    }
}
