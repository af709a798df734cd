package com.welmeto;

import android.content.DialogInterface;

final class ResetDialogListener implements DialogInterface.OnClickListener {
    final drag owner;

    ResetDialogListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs for any dialog button, since which is not checked.
        owner.refreshApp();
    }
}
