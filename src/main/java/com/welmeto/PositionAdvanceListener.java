/*
 * When a player finishes, bumps the static SoundPlayer.position shared by all instances, releases
 * the player if it is non-null, then calls advancePosition on the owner.
 */
package com.welmeto;

import android.media.MediaPlayer;

final class PositionAdvanceListener implements MediaPlayer.OnCompletionListener {
	final SoundPlayer owner;

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		SoundPlayer.position++;
		if (mediaplayer != null) {
			mediaplayer.release();
		}
		owner.advancePosition();
	}

	PositionAdvanceListener(SoundPlayer player) {
		super();
		owner = player;
	}
}
