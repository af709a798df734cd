package com.welmeto;

import android.view.View;
import android.widget.ImageButton;

final class GsensorButtonClickListener implements View.OnClickListener {

	final gsensor host;

    GsensorButtonClickListener(gsensor paramGsensorspeed) {
        host = paramGsensorspeed;
    }

    /**
     * The icon is picked from volumeLowered as read before toggleVolume() runs.
     */
    public final void onClick(View paramView) {
        ImageButton imageButton = (ImageButton) host.findViewById(R.id.button5);
        // volumeLowered is static on SoundPlayer, so every screen and the phone listener share it.
        if (SoundPlayer.volumeLowered) {
            imageButton.setBackgroundResource(R.drawable.top_oto1t);
        } else {
            imageButton.setBackgroundResource(R.drawable.top_oto2t);
        }
        host.app.config.toggleVolume();
    }
}
