package com.welmeto;

import android.view.View;

final class IdleTimerListener implements View.OnClickListener {
    final eco owner;

    IdleTimerListener(eco svc) {
        owner = svc;
    }

    /**
     * Click handler with no effect; clicks on its view change nothing.
     */
    @Override
    public final void onClick(View view) {
    }
}
