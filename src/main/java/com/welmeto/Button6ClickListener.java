/*
 * Leaves the clock screen for Main: a click clears clock.isResumed, drops pending what-0 messages
 * from updateHandler and tickHandler when they exist, plays sound 603, starts Main with the
 * integer extra "data" set to 2, then finishes the clock activity.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class Button6ClickListener implements View.OnClickListener
{
    final clock2 clock;
    
    Button6ClickListener(final clock2 clock) {
        super();
        this.clock = clock;
    }
    
    @Override
    public final void onClick(final View view) {
        this.clock.isResumed = false;
        if (this.clock.updateHandler != null) {
            this.clock.updateHandler.removeMessages(0);
        }
        if (this.clock.tickHandler != null) {
            this.clock.tickHandler.removeMessages(0);
        }
        this.clock.app.config.playSoundNumber(603);
        final Intent intent = new Intent(this.clock, Main.class);
        intent.putExtra("data", 2);
        this.clock.startActivity(intent);
        this.clock.finish();
    }
}
