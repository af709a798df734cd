package com.welmeto;

import android.util.Log;
import android.widget.SeekBar;

/**
 * The {@link ThreeStepSeekListener} class is a {@link SeekBar.OnSeekBarChangeListener} which
 * snaps the seekbar to one of three steps and stores the chosen step as the
 * {@link NumberPickerDialog}'s selection
 */
final class ThreeStepSeekListener
implements SeekBar.OnSeekBarChangeListener {
	/**
	 * {@link NumberPickerDialog} instance variable
	 */
	final NumberPickerDialog owner;

	/**
	 * {@link ThreeStepSeekListener} class constructor
	 * 
	 * @param owner the instance of {@link NumberPickerDialog} which instantiated this class
	 */
	ThreeStepSeekListener(final NumberPickerDialog owner) {
		this.owner = owner;
	}

 	/**
 	 * Empty implementation of the callback interface method onProgressChanged
 	 */
	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
    }

 	/**
 	 * Empty implementation of the callback interface method onStartTrackingTouch
 	 */
	@Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

 	/**
 	 * Snaps the bar to the nearest step and sets the matching selection
 	 */
	@Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    	Log.i("seek", Integer.toString(seekBar.getProgress()));
    	final int progress = seekBar.getProgress();
    	// Snaps to three positions: above 75 to 100 with selection 3, 26 to 75 to 50 with
    	// selection 2, the rest to 0 with selection 1. For example 80 goes to 100, 40 to 50 and 20
    	// to 0. Each step sends its own code, 380 to 382.
    	if(progress > 75) {
    		seekBar.setProgress(100);
    		owner.session.config.playSoundNumber(382);
    		owner.selection = 3;
    	} else if (progress > 25 && progress <= 75) {
    		seekBar.setProgress(50);
    		owner.session.config.playSoundNumber(381);
    		owner.selection = 2;
    	} else {
    		seekBar.setProgress(0);
    		owner.session.config.playSoundNumber(380);
    		owner.selection = 1;
    	}
    }
}
