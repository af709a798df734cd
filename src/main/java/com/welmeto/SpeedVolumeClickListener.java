/*
 * Handles the speed screen's volume button: if volumeLowered was true, button5 gets top_oto1t and
 * toggleVolume restores the volume; otherwise it gets top_oto2t and the stream is muted.
 */
package com.welmeto;

import android.view.View;
import android.widget.ImageButton;

final class SpeedVolumeClickListener implements View.OnClickListener
{
	final speed activity;

	SpeedVolumeClickListener(speed activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		ImageButton ib = (ImageButton) activity.findViewById(R.id.button5);
		// The icon is picked from volumeLowered as read before toggleVolume runs.
		if(SoundPlayer.volumeLowered) {
			ib.setBackgroundResource(R.drawable.top_oto1t);
		} else {
			ib.setBackgroundResource(R.drawable.top_oto2t);
		}
		activity.app.config.toggleVolume();
	}

}
