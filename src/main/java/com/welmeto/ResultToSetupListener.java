/*
 * On click, plays sound 601, resets the drag activity's stopwatch, sets step back to 0, zeroes
 * digit slots 0 to 2 and shows mode 0, in that order.
 */
package com.welmeto;

import android.view.View;

final class ResultToSetupListener implements View.OnClickListener {
    final drag owner;

    ResultToSetupListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.app.config.playSoundNumber(601);
        owner.stopwatch.reset();
        // The countdown counts from 1 again on the next start.
        owner.step = 0;
        // Zeroes slots 0–2 only; stored distances, valueA and valueB keep their values.
        owner.setDigits(Integer.valueOf(0), Integer.valueOf(0));
        owner.setDigits(Integer.valueOf(1), Integer.valueOf(0));
        owner.setDigits(Integer.valueOf(2), Integer.valueOf(0));
        // Mode 0 is shown only after all the resets above have run.
        owner.showMode(0);
    }
}
