package com.welmeto;

import android.util.Log;
import android.widget.SeekBar;

/**
 * The {@link BinarySeekListener} class is a {@link SeekBar.OnSeekBarChangeListener} which
 * snaps the seekbar to either end and stores the matching selection on the
 * {@link NumberPickerDialog}
 */
final class BinarySeekListener
implements SeekBar.OnSeekBarChangeListener {
	/**
	 * {@link NumberPickerDialog} instance variable
	 */
	final NumberPickerDialog owner;
	
	/**
	 * {@link BinarySeekListener} class constructor
	 * 
	 * @param owner the {@link NumberPickerDialog} parent which instantiated this listener
	 */
	BinarySeekListener(final NumberPickerDialog owner) {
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
 	 * Snaps the bar to either end and sets the matching selection
 	 * 
 	 * @param seekBar the {@link SeekBar} that was released
 	 */
	@Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
	    Log.i("seek", Integer.toString(seekBar.getProgress()));
	    // Unlike ThresholdSeekListener, 50 is not special: exactly 50 counts as left, snapping to
	    // 0 with selection 1, and only above 50 gives 100 with selection 2. Both listeners send
	    // 367 for right and 366 for left.
	    if (seekBar.getProgress() > 50) {
	    	owner.session.config.playSoundNumber(367);
	    	seekBar.setProgress(100);
	    	owner.selection = 2;
	    } else {
	    	owner.session.config.playSoundNumber(366);
	    	seekBar.setProgress(0);
	    	owner.selection = 1;
	    }
    }
}
