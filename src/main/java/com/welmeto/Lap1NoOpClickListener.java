/*
 * Keeps the stopwatch activity it was built with, but the empty onClick never reads that
 * reference.
 */
package com.welmeto;

import android.view.View;

/**
 * Click listener with an empty onClick; clicks change nothing.
 */
final class Lap1NoOpClickListener implements View.OnClickListener {

	final stopwatch activity;

	Lap1NoOpClickListener(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
    }
}
