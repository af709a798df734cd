package com.welmeto;

import android.util.Log;
import android.widget.SeekBar;

/**
 * The {@link ThresholdSeekListener} class is a {@link SeekBar.OnSeekBarChangeListener} which
 * snaps the seekbar to either end and stores the matching balance level on the
 * {@link NumberPickerDialog}; a bar left exactly in the middle returns to the previous end
 */
final class ThresholdSeekListener
implements SeekBar.OnSeekBarChangeListener {
	/**
	 * {@link NumberPickerDialog} instance variable
	 */
	final NumberPickerDialog owner;

	/**
	 * {@link ThresholdSeekListener} constructor
	 * 
	 * @param owner the {@link NumberPickerDialog} parent which instantiated this listener
	 */
	ThresholdSeekListener(final NumberPickerDialog owner) {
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
 	 * Snaps the bar to either end and sets the matching balance level
 	 * 
 	 * @param seekBar the {@link SeekBar} that was released
 	 */
	@Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    	Log.i("seek2", Integer.toString(seekBar.getProgress()));
	    final int progress = seekBar.getProgress();
	    // Above 50 snaps to the right end and stores balance 14; below 50 snaps to the left end
	    // and stores 15.
	    if (progress > 50) {
	    	owner.session.config.playSoundNumber(367);
	    	seekBar.setProgress(100);
	    	owner.balanceLevel = 14;
	    } else if (progress < 50) {
	    	owner.session.config.playSoundNumber(366);
	    	seekBar.setProgress(0);
	    	owner.balanceLevel = 15;
	    } else {
	    	// Exactly 50 sends no code and leaves balanceLevel unchanged; the bar returns to the
	    	// right end only if the previous level was 14, and to the left end for any other
	    	// level.
	    	if (owner.balanceLevel == 14) {
	    		seekBar.setProgress(100);
	    	} else {
	    		seekBar.setProgress(0);
	    	}
	    }
    }
}
