package com.welmeto;

import android.view.View;

/**
 * Handles the clicking of the second option of the picker
 *
 */
final class SelectOption2Listener
implements View.OnClickListener {
	/**
	 * Private {@link NumberPickerDialog} instance variable
	 */
	final NumberPickerDialog owner;
	
	/**
	 * {@link SelectOption2Listener} constructor
	 * 
	 * @param owner the {@link NumberPickerDialog} parent which instantiated this listener
	 */
	SelectOption2Listener(final NumberPickerDialog owner) {
		this.owner = owner;
	}
	
	/**
	 * Stores the second option as the selection of the active group
	 * 
	 * @param v the view which the user clicked
	 */
	@Override
	public final void onClick(final View v) {
		// Groups 1 to 3 each have their own field; any other activeGroup value, 4 included, stores
		// into selected4.
		if (owner.activeGroup == 1) {
        	owner.selected1 = 2;
        } else if (owner.activeGroup == 2) {
        	owner.selected2 = 2;
        } else if (owner.activeGroup == 3) {
        	owner.selected3 = 2;
        } else {
        	owner.selected4 = 2;
        }
        
        // Runs after the store so it sees the new value. Option n sends code 503 + n, here 505.
        owner.updateEffectImages();
        owner.session.config.playSoundNumber(505);
	}
}
