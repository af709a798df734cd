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
		Intent i = new Intent(activity, AlwaysOnTopActivity.class);
		// onCompleteQueueB is set to 3 before the activity is started and this one finished.
		activity.app.onCompleteQueueB = 3;
		activity.startActivity(i);
        activity.finish();
	}

}
