package com.welmeto;

import android.content.Intent;
import android.view.View;

final class GsensorAlwaysOnTopClickListener implements View.OnClickListener {

	final gsensor host;

    GsensorAlwaysOnTopClickListener(gsensor paramGsensorspeed) {
        host = paramGsensorspeed;
    }

    /**
     * Sets app.state to 3, then opens AlwaysOnTopActivity and finishes.
     */
    public final void onClick(View paramView) {
        Intent intent = new Intent(host, AlwaysOnTopActivity.class);
        host.app.state = 3;
        host.startActivity(intent);
        host.finish();
    }
}
