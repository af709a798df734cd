/*
 * When a player finishes, releases it if it is non-null and calls advancePosition on the owning
 * SoundPlayer, leaving the static position counter untouched.
 */
package com.welmeto;

import android.media.MediaPlayer;

final class SoundAdvanceListener implements MediaPlayer.OnCompletionListener {
	final SoundPlayer owner;

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		if (mediaplayer != null) {
			mediaplayer.release();
		}
		owner.advancePosition();
	}

	SoundAdvanceListener(SoundPlayer appconfig) {
		super();
		owner = appconfig;
	}
}
