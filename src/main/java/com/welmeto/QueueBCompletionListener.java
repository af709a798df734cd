/*
 * When a player finishes, releases it and calls playQueueB on the owning SoundPlayer; the player
 * is not null-checked, so it must be non-null.
 */
package com.welmeto;

import android.media.MediaPlayer;

final class QueueBCompletionListener implements MediaPlayer.OnCompletionListener {

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		mediaplayer.release();
		owner.playQueueB();
	}

	QueueBCompletionListener(SoundPlayer player) {
		super();
		owner = player;
	}

	final SoundPlayer owner;
}
