/*
 * Click handler for a NumberPickerDialog that changes only the dialog's activeGroup and the
 * visibility of its four effect switches; all state lives in the owner, none in the listener.
 */
package com.welmeto;

import android.view.View;

/**
 * Switches the picker to the fourth group, hiding the views of the other groups
 * and showing the view of the fourth one
 *
 */
final class ShowFourthPanelListener
implements View.OnClickListener {
	/**
	 * Private {@link NumberPickerDialog} instance variable
	 */
	final NumberPickerDialog owner;
	
	/**
	 * {@link ShowFourthPanelListener} constructor
	 * 
	 * @param owner the {@link NumberPickerDialog} parent which instantiated this listener
	 */
	ShowFourthPanelListener(final NumberPickerDialog owner) {
		// owner must not be null, because onClick dereferences it with no check.
		this.owner = owner;
	}

	/**
	 * Makes the fourth group active and shows only its view
	 * 
	 * @param v the View that was clicked by the user
	 */
	@Override
	public final void onClick(final View v) {
		// Any group value other than 1 to 3 makes most option listeners store into selected4, so
		// setting 4 routes later picks there. INVISIBLE keeps the hidden switches' layout space.
		owner.activeGroup = 4;
        owner.redEffectSwitch.setVisibility(View.INVISIBLE);
        owner.yellowEffectSwitch.setVisibility(View.INVISIBLE);
        owner.pinkEffectSwitch.setVisibility(View.INVISIBLE);
        // After this click only the green switch is VISIBLE, whatever was shown before.
        owner.greenEffectSwitch.setVisibility(View.VISIBLE);
	}
}
