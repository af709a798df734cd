/*
 * Click listener for the drag screen whose onClick ignores the click and leaves owner untouched.
 */
package com.welmeto;

import android.view.View;

final class IdleClickListener implements View.OnClickListener {
    final drag owner;

    IdleClickListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
