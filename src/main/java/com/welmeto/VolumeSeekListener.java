package com.welmeto;

import android.media.AudioManager;
import android.util.Log;
import android.widget.SeekBar;

/**
 * The {@link VolumeSeekListener} class is a {@link SeekBar.OnSeekBarChangeListener} which
 * snaps the seekbar to one of seven steps and sets the music stream volume accordingly
 */
final class VolumeSeekListener
implements SeekBar.OnSeekBarChangeListener {
	/**
	 * {@link NumberPickerDialog} instance variable
	 */
	final NumberPickerDialog owner;
	
	/**
	 * {@link VolumeSeekListener} class constructor
	 * 
	 * @param owner the instance of {@link NumberPickerDialog} which instantiated this class
	 */
	VolumeSeekListener(final NumberPickerDialog owner) {
		this.owner = owner;
	}
	
 	/**
 	 * Empty implementation of the callback interface method onProgressChanged
 	 */
	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Unused interface method
    }

 	/**
 	 * Empty implementation of the callback interface method onStartTrackingTouch
 	 */
	@Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    	// Unused interface method
    }

 	/**
 	 * Sets the determined sound level on the {@link AudioManager}.STREAM_MUSIC audio stream
 	 */
	@Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    	// Read on every release; only the top step uses it.
    	final int max = owner.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	// Makes the hardware volume keys adjust the music stream while this dialog has focus.
    	owner.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	Log.i("seek", Integer.toString(seekBar.getProgress()));
    	final int progress = seekBar.getProgress();
    	// Seven steps, as bar position, stream volume, selection: 100, max, 7; 83, 14, 6; 67, 12,
    	// 5; 50, 8, 4; 34, 5, 3; 19, 2, 2; 0, 0, 1. Releasing at 55 snaps to 50 and sets volume 8.
    	// Below the top step the volumes are fixed values, not derived from max.
    	if(progress > 92) {
    		seekBar.setProgress(100);
    		owner.session.config.playSoundNumber(503);
    		// Flag 0 sets the volume without showing the system volume panel. Every step sends the
    		// same code 503.
    		owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
    		owner.selection = 7;
    	} else if (progress > 76 && progress <= 92) {
    		seekBar.setProgress(83);
    		owner.session.config.playSoundNumber(503);
    		owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 14, 0);
    		owner.selection = 6;
    	} else if (progress > 60 && progress <= 76) {
    		owner.session.config.playSoundNumber(503);
    		owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
    		seekBar.setProgress(67);
    		owner.selection = 5;
    	} else if (progress > 42 && progress <= 60) {
    		owner.session.config.playSoundNumber(503);
    		owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
    		seekBar.setProgress(50);
    		owner.selection = 4;
    	} else if (progress > 25 && progress <= 42) {
    		owner.session.config.playSoundNumber(503);
    		owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
    		seekBar.setProgress(34);
    		owner.selection = 3;
    	} else if (progress > 9 && progress <= 25) {
    		owner.session.config.playSoundNumber(503);
    		owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
    		seekBar.setProgress(19);
    		owner.selection = 2;
    	} else {
    		owner.session.config.playSoundNumber(503);
    		owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    		seekBar.setProgress(0);
    		owner.selection = 1;
    	}
    }
}
