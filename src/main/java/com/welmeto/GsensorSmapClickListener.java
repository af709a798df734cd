/*
 * Opens the smap screen after hiding the menu views and clearing host.menuVisible; the host
 * activity keeps running underneath.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class GsensorSmapClickListener implements View.OnClickListener {

	final gsensor host;

    GsensorSmapClickListener(gsensor paramGsensorspeed) {
        host = paramGsensorspeed;
    }

    public final void onClick(View paramView) {
        Intent intent= new Intent(host, smap.class);
        // 4 is View.INVISIBLE, so the views keep their layout space.
        host.setImage.setVisibility(4);
        host.menuButton.setVisibility(4);
        host.mapButton.setVisibility(4);
        host.menuVisible = false;
        host.startActivity(intent);
    }
}
