/*
 * Sets pendingCount to 1, then opens Main carrying the set activity's data type under data and
 * closes the set activity.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class LaunchMainListener implements View.OnClickListener {
	LaunchMainListener(set owner){
		activity = owner;
	}
	
	final set activity;
	@Override
	public final void onClick(View view) {
		activity.app.pendingCount = 1;
		Intent intent = new Intent(activity, Main.class);
		intent.putExtra("data", activity.dataType);
		activity.startActivity(intent);
		activity.finish();
	}
}
