/*
 * When a player finishes, releases it and calls playQueueA on the owning SoundPlayer; the player
 * is not null-checked, so it must be non-null.
 */
package com.welmeto;

import android.media.MediaPlayer;

final class QueueACompletionListener implements MediaPlayer.OnCompletionListener {

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		mediaplayer.release();
		owner.playQueueA();
	}

	QueueACompletionListener(SoundPlayer player) {
		super();
		owner = player;
	}

	final SoundPlayer owner;
}
