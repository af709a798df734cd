package com.welmeto;

import android.content.Intent;
import android.view.View;

final class OpenAlwaysOnTopClickListener implements View.OnClickListener
{
	final speed activity;
	
	OpenAlwaysOnTopClickListener(speed activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		Intent i = new Intent(activity, AlwaysOnTopService.class);
		// state is set to 3 before the service is started and this activity finished.
		activity.app.state = 3;
		activity.startService(i);
        activity.finish();
	}

}
