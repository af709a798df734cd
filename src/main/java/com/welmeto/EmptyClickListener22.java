package com.welmeto;

import android.view.View;

/**
 * Click listener with an empty onClick; clicks change nothing.
 */
final class EmptyClickListener22 implements View.OnClickListener {

	final stopwatch activity;

	EmptyClickListener22(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
    }
}
