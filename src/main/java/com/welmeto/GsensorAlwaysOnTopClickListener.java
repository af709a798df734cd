/*
 * Click handler that leaves the gsensor screen for AlwaysOnTopService and closes the activity.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class GsensorAlwaysOnTopClickListener implements View.OnClickListener {

	final gsensor host;

    GsensorAlwaysOnTopClickListener(gsensor paramGsensorspeed) {
        host = paramGsensorspeed;
    }

    /**
     * Sets app.state to 3, then starts AlwaysOnTopService and finishes.
     */
    public final void onClick(View paramView) {
        Intent intent = new Intent(host, AlwaysOnTopService.class);
        // State 3 is stored before startService so it is already in place when the service runs.
        host.app.state = 3;
        host.startService(intent);
        host.finish();
    }
}
