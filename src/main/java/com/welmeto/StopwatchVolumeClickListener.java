/*
 * Handles the stopwatch screen's volume button like the speed screen's: button5 shows top_oto1t
 * when the volume is about to be restored and top_oto2t when it is about to be muted, then
 * toggleVolume flips the stream and setting 55.
 */
package com.welmeto;

import android.view.View;
import android.widget.ImageButton;

final class StopwatchVolumeClickListener implements View.OnClickListener {

	final stopwatch activity;

	StopwatchVolumeClickListener(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
        ImageButton localImageButton = (ImageButton)activity.findViewById(R.id.button5);
        // volumeLowered is read before toggleVolume, so the icon follows the state as it was
        // before this click.
        if (SoundPlayer.volumeLowered) {
            localImageButton.setBackgroundResource(R.drawable.top_oto1t);
        } else {
            localImageButton.setBackgroundResource(R.drawable.top_oto2t);
        }
        activity.app.config.toggleVolume();
    }
}
