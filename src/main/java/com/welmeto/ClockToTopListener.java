/*
 * Hands the clock screen over to AlwaysOnTopService. A click sets the shared app state, starts the
 * service through the clock activity's context, and then finishes that activity.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class ClockToTopListener implements View.OnClickListener
{
    final clock2 clock;
    
    ClockToTopListener(final clock2 clock) {
        super();
        this.clock = clock;
    }
    
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.clock, AlwaysOnTopService.class);
        // app.state is set to 3 before AlwaysOnTopService starts, then this screen finishes.
        this.clock.app.state = 3;
        this.clock.startService(intent);
        this.clock.finish();
    }
}
