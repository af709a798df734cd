package com.welmeto;

import android.content.Intent;
import android.view.View;

final class ClockToSmapListener implements View.OnClickListener
{
    final clock2 clock;
    
    ClockToSmapListener(final clock2 clock) {
        super();
        this.clock = clock;
    }
    
    @Override
    public final void onClick(final View view) {
        // Hides the three controls as INVISIBLE (4), keeping their layout space, and clears
        // menuVisible. The clock screen is not finished.
        final Intent intent = new Intent(this.clock, smap.class);
        this.clock.setView.setVisibility(4);
        this.clock.settingsButton.setVisibility(4);
        this.clock.mapButton.setVisibility(4);
        this.clock.menuVisible = false;
        this.clock.startActivity(intent);
    }
}
