package com.welmeto;

import android.view.View;

/**
 * Click listener with an empty onClick; clicks have no effect.
 */
final class EmptyClickListener2 implements View.OnClickListener {

	final stopwatch activity;

	EmptyClickListener2(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
    }
}
