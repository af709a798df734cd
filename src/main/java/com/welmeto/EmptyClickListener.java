/*
 * Click listener for the speed activity whose onClick does nothing at all.
 */
package com.welmeto;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener 
{
	final speed activity;

	EmptyClickListener(speed activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// Do nothing.
	}

}
