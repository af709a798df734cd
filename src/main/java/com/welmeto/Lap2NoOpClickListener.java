/*
 * Stores the stopwatch activity passed to its constructor; onClick is empty and never reads it.
 */
package com.welmeto;

import android.view.View;

/**
 * Click listener whose onClick is empty, so clicks do nothing.
 */
final class Lap2NoOpClickListener implements View.OnClickListener {

	final stopwatch activity;

	Lap2NoOpClickListener(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
    }
}
