/*
 * A click plays sound 601 and puts the drag screen back at its start. It sets step to 0, resets
 * the stopwatch, calls setDigits with 0 for indices 0 to 2, then calls showMode(1).
 */
package com.welmeto;

import android.view.View;

final class DragResetListener implements View.OnClickListener
{
    final drag owner;
    
    DragResetListener(final drag owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.app.config.playSoundNumber(601);
        this.owner.step = 0;
        this.owner.stopwatch.reset();
        this.owner.setDigits(0, 0);
        this.owner.setDigits(1, 0);
        this.owner.setDigits(2, 0);
        this.owner.showMode(1);
    }
}
