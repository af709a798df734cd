package com.welmeto;

/**
 * Closes the progress dialog of a {@link NumberPickerDialog} if it is still showing,
 * notifies the dismiss listener and then dismisses the {@link NumberPickerDialog} itself.
 */
final class DismissDialogRunnable implements Runnable {
	/**
	 * Private {@link NumberPickerDialog} instance variable
	 */
	final NumberPickerDialog owner;
	
	/**
	 * {@link DismissDialogRunnable} constructor
	 * 
	 * @param owner the {@link NumberPickerDialog} parent which instantiated this runnable
	 */
	DismissDialogRunnable(final NumberPickerDialog owner) {
		this.owner = owner;
	}
	
	/**
	 * Tears down the progress dialog and the owning dialog; does nothing when the
	 * progress dialog is not showing
	 */
	@Override
	public final void run() {
		// The whole teardown runs only while the progress dialog is showing; once it is dismissed
		// this check fails, so a repeated run does nothing.
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			
			owner.progressDialog.dismiss(); // remove the progress dialog from view
			if (owner.dismissListener != null) {
				// The listener is told before the owning dialog itself is dismissed.
				owner.dismissListener.onDismiss(owner);
			}
			
			owner.session.config.playSoundNumber(603);
			
			owner.dismiss();
		}
	}
}
