/*
 * Click listener for the drag screen whose onClick does nothing with the click.
 */
package com.welmeto;

import android.view.View;

final class NoopListener implements View.OnClickListener {
    final drag owner;

    NoopListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
