/*
 * A click listener tied to a clock2 instance that absorbs clicks and does nothing.
 */
package com.welmeto;

import android.view.View;

final class NoOpClickListener implements android.view.View.OnClickListener {
	final clock2 owner;

	@Override
	public final void onClick(View view) {
	}

	NoOpClickListener(clock2 clock1) {
		super();
		owner = clock1;
	}
}
