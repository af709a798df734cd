/*
 * Click listener for the drag screen whose onClick does nothing and never reads owner.
 */
package com.welmeto;

import android.view.View;

final class IdleTouchListener implements View.OnClickListener {
    final drag owner;

    IdleTouchListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
