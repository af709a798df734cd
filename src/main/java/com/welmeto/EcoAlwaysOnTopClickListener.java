/*
 * Button handler on eco that switches from the full screen to AlwaysOnTopService.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class EcoAlwaysOnTopClickListener implements View.OnClickListener {

	final eco host;

    EcoAlwaysOnTopClickListener(eco paramMain) {
        host = paramMain;
    }

    /**
     * Starts AlwaysOnTopService and finishes this screen.
     */
    public final void onClick(View paramView) {
        Intent intent = new Intent(host, AlwaysOnTopService.class);
        // app.state is set to 3 before the service is started.
        host.app.state = 3;
        host.startService(intent);
        // finish() runs after startService, so the service keeps running once this screen has
        // closed.
        host.finish();
    }
}
