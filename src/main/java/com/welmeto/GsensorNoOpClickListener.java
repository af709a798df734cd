/*
 * Click listener that keeps its gsensor host but does nothing on click.
 */
package com.welmeto;

import android.view.View;

final class GsensorNoOpClickListener implements View.OnClickListener {

	final gsensor host;

    GsensorNoOpClickListener(gsensor paramGsensorspeed) {
        host = paramGsensorspeed;
    }

    public final void onClick(View paramView) {
    }
}
