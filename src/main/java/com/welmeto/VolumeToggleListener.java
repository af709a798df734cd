/*
 * Switches the R.id.button5 background, then toggles the volume through the app's SoundPlayer. The
 * image follows SoundPlayer.volumeLowered as it stands before toggleVolume runs: top_oto1t while
 * it is true and top_oto2t while it is false.
 */
package com.welmeto;

import android.view.View;
import android.widget.ImageButton;

final class VolumeToggleListener implements android.view.View.OnClickListener {

	@Override
	public final void onClick(View view) {
		ImageButton btn = (ImageButton) owner.findViewById(R.id.button5);
		SoundPlayer appconfig = owner.app.config;
		if (SoundPlayer.volumeLowered) {
			btn.setBackgroundResource(R.drawable.top_oto1t);
		} else {
			btn.setBackgroundResource(R.drawable.top_oto2t);
		}
		owner.app.config.toggleVolume();
	}

	VolumeToggleListener(clock2 clock1) {
		super();
		owner = clock1;
	}

	final clock2 owner;
}
