/*
 * Dialog handler that forwards a press of any button, whatever its index, to the host's
 * onDialogConfirmed.
 */
package com.welmeto;

import android.content.DialogInterface;

final class GsensorDialogClickListener implements DialogInterface.OnClickListener {

	final gsensor host;

    GsensorDialogClickListener(gsensor paramGsensorspeed) {
        host = paramGsensorspeed;
    }

    public final void onClick(DialogInterface dialog, int which) {
        host.onDialogConfirmed();
    }
}
