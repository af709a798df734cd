/*
 * Opens the clock2 activity on click and finishes the speed activity, so Back does not return to
 * it.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class OpenClockClickListener implements View.OnClickListener
{
	final speed activity;
	
	OpenClockClickListener(speed activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		Intent i = new Intent(activity, clock2.class);
		activity.startActivity(i);
        activity.finish();
	}
}
