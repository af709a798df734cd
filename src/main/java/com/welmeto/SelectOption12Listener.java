package com.welmeto;

import android.view.View;

/**
 * Handles the clicking of the twelfth option of the picker
 *
 */
final class SelectOption12Listener
implements View.OnClickListener {
	/**
	 * Private {@link NumberPickerDialog} instance variable
	 */
	final NumberPickerDialog owner;
	
	/**
	 * {@link SelectOption12Listener} constructor
	 * 
	 * @param owner the {@link NumberPickerDialog} parent which instantiated this listener
	 */
	SelectOption12Listener(final NumberPickerDialog owner) {
		this.owner = owner;
	}
	
	/**
	 * Stores the twelfth option as the selection of the active group
	 * 
	 * @param v the view which the user clicked
	 */
	@Override
	public final void onClick(final View v) {
		// Groups 1 to 3 each have their own field; any other activeGroup value, 4 included, stores
		// into selected4.
		if (owner.activeGroup == 1) {
        		owner.selected1 = 12;
        } else if (owner.activeGroup == 2) {
        		owner.selected2 = 12;
        } else if (owner.activeGroup == 3) {
        		owner.selected3 = 12;
        } else {
            owner.selected4 = 12;
        }
        
        // Runs after the store so it sees the new value. Option n sends code 503 + n, here 515.
        owner.updateEffectImages();
        owner.session.config.playSoundNumber(515);
	}
}
