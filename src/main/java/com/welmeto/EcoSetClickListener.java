/*
 * Settings button of the eco overlay. It closes the three-view menu, keeping menuVisible
 * consistent with the views, and starts set on top of eco, so back returns to eco.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class EcoSetClickListener implements View.OnClickListener {

	final eco host;

    EcoSetClickListener(eco paramMain) {
        host = paramMain;
    }

    /**
     * Hides the three overlay views (4 is View.INVISIBLE) and opens set. The host is not finished.
     */
    public final void onClick(View paramView) {
        host.setImage.setVisibility(4);
        host.setButton.setVisibility(4);
        host.mapButton.setVisibility(4);
        // Cleared so that the next toggle press shows the views again.
        host.menuVisible = false;
        Intent intent = new Intent(host, set.class);
        host.startActivity(intent);
    }
}
