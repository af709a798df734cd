/*
 * Captures the current raw reading in app.distance as host.calibration, which the accelerometer
 * listener subtracts from later readings.
 */
package com.welmeto;

import android.view.View;

final class GsensorStoreValueClickListener implements View.OnClickListener {

	final gsensor host;

    GsensorStoreValueClickListener(gsensor paramGsensorspeed) {
        host = paramGsensorspeed;
    }

    public final void onClick(View paramView) {
        host.calibration = host.app.distance;
    }
}
