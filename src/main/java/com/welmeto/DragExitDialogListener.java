/*
 * Dialog button listener that hands the exit choice to the drag screen's shutdownApp.
 */
package com.welmeto;

import android.content.DialogInterface;

final class DragExitDialogListener implements DialogInterface.OnClickListener {
    final drag owner;

    DragExitDialogListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs for any dialog button, since which is not checked.
        owner.shutdownApp();
    }
}
