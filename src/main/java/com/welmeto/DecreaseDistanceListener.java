/*
 * Minus button on the drag screen. It plays sound 603 and lowers owner.distance by 100, down to a
 * floor of 400, showing the new value in digit slot 4.
 */
package com.welmeto;

import android.view.View;

final class DecreaseDistanceListener implements View.OnClickListener {
    final drag owner;

    DecreaseDistanceListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.app.config.playSoundNumber(603);
        // Lowers distance in steps of 100 only while it is above 400, e.g. 500 → 400, after which
        // clicks only play the sound.
        if (owner.distance > 400) {
            owner.distance -= 100;
            owner.setDigits(Integer.valueOf(4), Integer.valueOf(owner.distance));
            return;
        }
    }
}
