package com.welmeto;

import android.view.View;

/**
 * Handles the clicking of the fifth option of the picker
 *
 */
final class SelectOption5Listener
implements View.OnClickListener {
	/**
	 * Private {@link NumberPickerDialog} instance variable
	 */
	final NumberPickerDialog owner;
	
	/**
	 * {@link SelectOption5Listener} constructor
	 * 
	 * @param owner the {@link NumberPickerDialog} parent which instantiated this listener
	 */
	SelectOption5Listener(final NumberPickerDialog owner) {
		this.owner = owner;
	}
	
	/**
	 * Stores the fifth option as the selection of the active group
	 * 
	 * @param v the view which the user clicked
	 */
	@Override
	public final void onClick(final View v) {
		// Only groups 1 to 4 store a value; for any other activeGroup no field changes, but the
		// images still refresh and the code is still sent.
		if (owner.activeGroup == 1) {
        	owner.selected1 = 5;
        } else if (owner.activeGroup == 2) {
        	owner.selected2 = 5;
        } else if (owner.activeGroup == 3) {
        	owner.selected3 = 5;
        } else if (owner.activeGroup == 4) {
        	owner.selected4 = 5;
        }
        
        // Option n sends code 503 + n, here 508.
        owner.updateEffectImages();
        owner.session.config.playSoundNumber(508);
	}
}
