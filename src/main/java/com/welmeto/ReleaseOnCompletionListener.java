/*
 * Releases a finished MediaPlayer, skipping null, and does nothing more with it or with the owner.
 */
package com.welmeto;

import android.media.MediaPlayer;

final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
	final SoundPlayer owner;

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		if (mediaplayer != null)
			mediaplayer.release();
	}

	ReleaseOnCompletionListener(SoundPlayer player) {
		super();
		owner = player;
	}
}
