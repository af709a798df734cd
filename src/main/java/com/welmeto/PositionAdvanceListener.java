package com.welmeto;

import android.media.MediaPlayer;

final class PositionAdvanceListener implements MediaPlayer.OnCompletionListener {
	final AppConfig owner;

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		// Increments position before advancing so the finished slot is not replayed.
		AppConfig.position++;
		if (mediaplayer != null) {
			mediaplayer.release();
		}
		owner.advancePosition();
	}

	PositionAdvanceListener(AppConfig appconfig) {
		super();
		owner = appconfig;
	}
}
