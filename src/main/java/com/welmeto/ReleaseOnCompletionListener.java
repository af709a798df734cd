package com.welmeto;

import android.media.MediaPlayer;

/**
 * Only frees the player, and no further sound is started.
 */
final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
	final AppConfig owner;

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		if (mediaplayer != null)
			mediaplayer.release();
	}

	ReleaseOnCompletionListener(AppConfig appconfig) {
		super();
		owner = appconfig;
	}
}
