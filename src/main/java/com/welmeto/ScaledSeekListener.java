package com.welmeto;

import android.util.Log;
import android.widget.SeekBar;

/**
 * The {@link ScaledSeekListener} class is a {@link SeekBar.OnSeekBarChangeListener} which
 * snaps the seekbar to one of fourteen steps, whose positions are multiplied by a scale,
 * and stores the matching effect level on the {@link NumberPickerDialog}
 */
final class ScaledSeekListener
implements SeekBar.OnSeekBarChangeListener {
	/**
	 * {@link NumberPickerDialog} instance variable
	 */
	final NumberPickerDialog owner;
	
	/**
	 * Private float scale value
	 */
	private final float scale;
	
	/**
	 * {@link ScaledSeekListener} constructor
	 * 
	 * @param owner the {@link NumberPickerDialog} parent which instantiated this listener
	 * @param scale the float value the step positions are multiplied by
	 */
	ScaledSeekListener(final NumberPickerDialog owner, final float scale) {
		this.owner = owner;
		// Thresholds and most snap positions are the 0 to 100 constants times scale, truncated by
		// the int cast: with scale 0.5, 89 becomes 44 and 4 becomes 2.
		this.scale = scale;
	}
	
 	/**
 	 * Logs the current progress of the bar
 	 */
	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Logs every change, including the setProgress calls made when the bar is released.
        Log.i("seek1", Integer.toString(seekBar.getProgress()));
    }

 	/**
 	 * Empty implementation of the callback interface method onStartTrackingTouch
 	 */
	@Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    	// Unused interface method
    }
    
 	/**
 	 * Snaps the bar to the nearest scaled step and sets the matching effect level
 	 */
	@Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    	Log.i("seek", Integer.toString(seekBar.getProgress()));
    	final int progress = seekBar.getProgress();
    	// Fourteen steps, checked highest first; each branch sends its own code, from 223 at the
    	// top down to 210 at the bottom. Levels rise 1 to 13 with position, but the bottom step
    	// below 4 times scale stores 14. With scale 1, releasing at 80 lies between 73 and 82,
    	// snaps to 77 and stores level 10.
    	if(progress > (int) (96.0f * scale)) {
    		owner.session.config.playSoundNumber(223);
    		seekBar.setProgress((int) (100.0f * scale));
    		owner.effectLevel = 13;
    	} else if (progress > (int) (89.0f * scale) && progress <= (int) (96.0f * scale)) {
    		owner.session.config.playSoundNumber(222);
    		seekBar.setProgress((int) (93.0f * scale));
    		owner.effectLevel = 12;
    	} else if (progress > (int) (82.0f * scale) && progress <= (int) (89.0f * scale)) {
    		owner.session.config.playSoundNumber(221);
    		seekBar.setProgress((int) (85.0f * scale));
    		owner.effectLevel = 11;
    	} else if (progress > (int) (73.0f * scale) && progress <= (int) (82.0f * scale)) {
    		owner.session.config.playSoundNumber(220);
    		seekBar.setProgress((int) (77.0f * scale));
    		owner.effectLevel = 10;
    	} else if (progress > (int) (66.0f * scale) && progress <= (int) (73.0f * scale)) {
    		owner.session.config.playSoundNumber(219);
    		seekBar.setProgress((int) (68.0f * scale));
    		owner.effectLevel = 9;
    	} else if (progress > (int) (58.0f * scale) && progress <= (int) (66.0f * scale)) {
    		owner.session.config.playSoundNumber(218);
    		seekBar.setProgress((int) (61.0f * scale));
    		owner.effectLevel = 8;
    	} else if (progress > (int) (49.0f * scale) && progress <= (int) (58.0f * scale)) {
    		owner.session.config.playSoundNumber(217);
    		seekBar.setProgress((int) (53.0f * scale));
    		owner.effectLevel = 7;
    	} else if (progress > (int) (42.0f * scale) && progress <= (int) (49.0f * scale)) {
    		owner.session.config.playSoundNumber(216);
    		seekBar.setProgress((int) (46.0f * scale));
    		owner.effectLevel = 6;
    	} else if (progress > (int) (34.0f * scale) && progress <= (int) (42.0f * scale)) {
    		owner.session.config.playSoundNumber(215);
    		seekBar.setProgress((int) (39.0f * scale));
    		owner.effectLevel = 5;
    	} else if (progress > (int) (26.0f * scale) && progress <= (int) (34.0f * scale)) {
    		owner.session.config.playSoundNumber(214);
    		seekBar.setProgress((int) (31.0f * scale));
    		owner.effectLevel = 4;
    	} else if (progress > (int) (19.0f * scale) && progress <= (int) (26.0f * scale)) {
    		owner.session.config.playSoundNumber(213);
    		seekBar.setProgress((int) (23.0f * scale));
    		owner.effectLevel = 3;
    	} else if (progress > (int) (12.0f * scale) && progress <= (int) (19.0f * scale)) {
    		owner.session.config.playSoundNumber(212);
    		seekBar.setProgress((int) (16.0f * scale));
    		owner.effectLevel = 2;
    	} else if (progress > (int) (4.0f * scale) && progress <= (int) (12.0f * scale)) {
    		owner.session.config.playSoundNumber(211);
    		seekBar.setProgress((int) (8.0f * scale));
    		owner.effectLevel = 1;
    	} else if (progress <= (int) (4.0f * scale)) {
    		owner.session.config.playSoundNumber(210);
    		seekBar.setProgress(0);
    		owner.effectLevel = 14;
    	}
    }
}
