package com.welmeto;

import android.content.DialogInterface;

final class ClockDialogOkListener implements DialogInterface.OnClickListener
{
    final clock2 clock;
    
    ClockDialogOkListener(final clock2 clock) {
        super();
        this.clock = clock;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Which button fired is ignored; the static shutdownApp does the work.
        clock2.shutdownApp(this.clock);
    }
}
