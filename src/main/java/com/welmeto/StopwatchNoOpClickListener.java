/*
 * Holds the stopwatch activity from its constructor; the empty onClick never uses it.
 */
package com.welmeto;

import android.view.View;

/**
 * Click listener with an empty onClick; clicks have no effect.
 */
final class StopwatchNoOpClickListener implements View.OnClickListener {

	final stopwatch activity;

	StopwatchNoOpClickListener(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
    }
}
