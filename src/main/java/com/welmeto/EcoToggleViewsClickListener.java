/*
 * Menu button on eco that shows or hides setImage, setButton and mapButton together, flipping
 * menuVisible on each press.
 */
package com.welmeto;

import android.view.View;

final class EcoToggleViewsClickListener implements View.OnClickListener {

	final eco host;

    EcoToggleViewsClickListener(eco paramMain) {
        host = paramMain;
    }

    /**
     * menuVisible tracks whether the three views are shown (0 VISIBLE, 4 INVISIBLE). The smap
     * and set listeners clear it, and the sound plays on every press.
     */
    public final void onClick(View paramView) {
        host.app.config.playSoundNumber(604);
        // Each branch sets all three views and the flag together, so they agree after every press.
        if (!host.menuVisible) {
            host.setImage.setVisibility(0);
            host.setButton.setVisibility(0);
            host.mapButton.setVisibility(0);
            host.menuVisible = true;
        } else {
            host.setImage.setVisibility(4);
            host.setButton.setVisibility(4);
            host.mapButton.setVisibility(4);
            host.menuVisible = false;
        }
    }
}
