/*
 * Click listener that keeps a reference to its eco screen and performs no action.
 */
package com.welmeto;

import android.view.View;

final class EcoNoOpClickListener implements View.OnClickListener {
    final eco owner;

    EcoNoOpClickListener(eco svc) {
        owner = svc;
    }

    /**
     * Click handler with no effect; clicks on its view change nothing.
     */
    @Override
    public final void onClick(View view) {
    }
}
