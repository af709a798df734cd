/*
 * Volume button handler for the search screen. It picks button5's background from the static
 * SoundPlayer.volumeLowered, read before toggleVolume runs, then calls toggleVolume on the app
 * config.
 */
package com.welmeto;

import android.view.View;
import android.widget.ImageButton;

final class SearchButtonClickListener implements View.OnClickListener {

	final search host;

	SearchButtonClickListener(search paramsearch) {
		host = paramsearch;
	}

	public final void onClick(View paramView) {
        ImageButton imageButton = (ImageButton) host.findViewById(R.id.button5);
        if (SoundPlayer.volumeLowered) {
            imageButton.setBackgroundResource(R.drawable.top_oto1t);
        } else {
            imageButton.setBackgroundResource(R.drawable.top_oto2t);
        }
        host.app.config.toggleVolume();
	}
}
