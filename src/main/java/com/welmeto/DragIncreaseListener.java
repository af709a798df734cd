package com.welmeto;

import android.view.View;

final class DragIncreaseListener implements View.OnClickListener
{
    final drag owner;
    
    DragIncreaseListener(final drag owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.app.config.playSoundNumber(603);
        // Distance climbs by 100 per click and stops at 1000; from 900 one click
        // reaches 1000.
        if (this.owner.distance < 1000) {
            final drag owner = this.owner;
            owner.distance += 100;
            this.owner.setDigits(4, this.owner.distance);
        }
    }
}
