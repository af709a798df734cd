/*
 * Dialog button listener that passes the exit choice to eco's static shutdownApp together with its
 * owner screen.
 */
package com.welmeto;

import android.content.DialogInterface;

final class EcoExitDialogListener implements DialogInterface.OnClickListener {
    final eco owner;

    EcoExitDialogListener(eco svc) {
        owner = svc;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs for any dialog button, since which is not checked.
        eco.shutdownApp(owner);
    }
}
