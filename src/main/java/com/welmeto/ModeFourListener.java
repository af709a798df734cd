/*
 * Click handler that plays sound 603 and then switches owner to mode 4.
 */
package com.welmeto;

import android.view.View;

final class ModeFourListener implements View.OnClickListener {
    final drag owner;

    ModeFourListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.app.config.playSoundNumber(603);
        owner.showMode(4);
    }
}
