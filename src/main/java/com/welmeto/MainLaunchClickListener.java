/*
 * Leaves the stopwatch for the Main activity: stops a running timer, clears visible and drops
 * pending what-0 messages from both handlers so no updates land afterwards. It then starts Main
 * with extra data 6 and finishes.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class MainLaunchClickListener implements View.OnClickListener {

	final stopwatch activity;

	MainLaunchClickListener(stopwatch act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
    	if (activity.timer.isRunning())
    	{
    		activity.timer.stop();
    	}
    	activity.visible = false;
        if(activity.clockHandler!=null) activity.clockHandler.removeMessages(0);
        if(activity.timerHandler!=null) activity.timerHandler.removeMessages(0);
		
		Intent intent = new Intent(activity, Main.class);
		intent.putExtra("data", 6);
		activity.startActivity(intent);
		
		activity.finish();
	}
}
