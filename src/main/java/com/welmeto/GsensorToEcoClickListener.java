/*
 * Button on the gsensor screen that switches to eco through a plain intent with no extras.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class GsensorToEcoClickListener implements View.OnClickListener {

	final gsensor host;

    GsensorToEcoClickListener(gsensor paramGsensorspeed) {
        host = paramGsensorspeed;
    }

    /**
     * Replaces this screen with eco. finish() takes it off the back stack.
     */
    public final void onClick(View paramView) {
        Intent intent = new Intent(host, eco.class);
        host.startActivity(intent);
        host.finish();
    }
}
