/*
 * On click, sets button5's image from the current volumeLowered flag and only then calls
 * toggleVolume. top_oto1t is chosen while the volume is still lowered, and top_oto2t otherwise.
 */
package com.welmeto;

import android.view.View;
import android.widget.ImageButton;

final class ToggleButtonClickListener implements View.OnClickListener {

	final Main activity;

	ToggleButtonClickListener(Main act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		ImageButton button = (ImageButton) activity.findViewById(R.id.button5);

		// volumeLowered is a static flag of the sound player
		if (activity.navi.config.volumeLowered) {
			button.setBackgroundResource(R.drawable.top_oto1t);
		} else {
			button.setBackgroundResource(R.drawable.top_oto2t);
		}

		activity.navi.config.toggleVolume();
	}
}
