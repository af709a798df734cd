package com.welmeto;

import android.view.View;

/** Click listener for the cancel dialog. */           
final class DialLogClickListener implements View.OnClickListener {
    
    final CancelDialLog dialLog;
    
    DialLogClickListener(CancelDialLog dialog) {
        this.dialLog = dialog;
    }

    /**
     * Sends an empty message to the dialog's handler after a short delay.
     */
    @Override
	public final void onClick(View v) {
	    
		// Defers handling by 500 ms through the dialog's handler, sending message code 0.
		this.dialLog.dismissHandler.sendEmptyMessageDelayed(0, 500);    

    }

}
