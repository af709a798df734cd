package com.welmeto;

import android.view.View;

/**
 * Click listener whose onClick is empty, so clicks do nothing.
 */
final class EmptyClickListener3 implements View.OnClickListener {

	final stopwatch activity;

	EmptyClickListener3(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
    }
}
