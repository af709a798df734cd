/*
 * A click opens the search screen and then finishes the clock activity. The clock screen is
 * replaced rather than kept behind it.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class ClockToSearchListener implements View.OnClickListener
{
    final clock2 clock;
    
    ClockToSearchListener(final clock2 clock) {
        super();
        this.clock = clock;
    }
    
    @Override
    public final void onClick(final View view) {
        this.clock.startActivity(new Intent(this.clock, search.class));
        this.clock.finish();
    }
}
