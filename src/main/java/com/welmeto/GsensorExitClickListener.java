/*
 * Exit handler for the gsensor screen: it stops sensing, drops pending handler messages, plays
 * sound 603, unregisters both sensor listeners and returns to Main with extra "data" set to 4.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class GsensorExitClickListener implements View.OnClickListener {

	final gsensor host;

    GsensorExitClickListener(gsensor paramgsensor) {
        host = paramgsensor;
    }

    public final void onClick(View paramView) {
        host.sensing = false;
        host.handler.removeMessages(0);
        host.app.config.playSoundNumber(603);
        if (host.handler != null) {
            host.handler.removeMessages(0);
        }
        if (host.sensorManager != null) {
            host.sensorManager.unregisterListener(host.auxSensorListener);
            host.sensorManager.unregisterListener(host.sensorListener);
        }

        Intent intent= new Intent(host, Main.class);
        intent.putExtra("data", 4);
        // Puts the stored calibration back into the shared distance before leaving.
        host.app.distance = host.calibration;
        host.startActivity(intent);
        host.finish();
    }
}
