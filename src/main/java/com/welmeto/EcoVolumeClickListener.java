/*
 * Volume button on eco. It sets button5's icon from SoundPlayer.volumeLowered and then flips the
 * volume through the app's config.
 */
package com.welmeto;

import android.view.View;
import android.widget.ImageButton;

final class EcoVolumeClickListener implements View.OnClickListener {
    final eco owner;

    EcoVolumeClickListener(eco svc) {
        owner = svc;
    }

    @Override
    public final void onClick(View view) {
        // The button is looked up again on every click rather than kept in a field.
        ImageButton btn = (ImageButton) owner.findViewById(R.id.button5);
        // The icon is picked from volumeLowered before toggleVolume runs; putting the toggle first
        // would swap which icon shows.
        if (SoundPlayer.volumeLowered) btn.setBackgroundResource(R.drawable.top_oto1t);
        else btn.setBackgroundResource(R.drawable.top_oto2t);
        owner.app.config.toggleVolume();
    }
}
