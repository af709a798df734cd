package com.welmeto;

import android.content.Intent;
import android.view.View;

final class ClockToSetListener implements View.OnClickListener
{
    final clock2 clock;
    
    ClockToSetListener(final clock2 clock) {
        super();
        this.clock = clock;
    }
    
    @Override
    public final void onClick(final View view) {
        // Same hand-off as the smap button: controls hidden, menuVisible cleared, and this screen
        // stays open.
        final Intent intent = new Intent(this.clock, set.class);
        this.clock.setView.setVisibility(4);
        this.clock.settingsButton.setVisibility(4);
        this.clock.mapButton.setVisibility(4);
        this.clock.menuVisible = false;
        this.clock.startActivity(intent);
    }
}
