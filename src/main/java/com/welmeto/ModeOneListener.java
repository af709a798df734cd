/*
 * Click handler that switches owner to mode 1 and then plays sound 603.
 */
package com.welmeto;

import android.view.View;

final class ModeOneListener implements View.OnClickListener {
    final drag owner;

    ModeOneListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.showMode(1);
        owner.app.config.playSoundNumber(603);
    }
}
