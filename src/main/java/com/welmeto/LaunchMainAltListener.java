/*
 * Sets the app's pendingCount to 1, starts Main with the owning set activity's data type, then
 * finishes that activity.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class LaunchMainAltListener implements View.OnClickListener {
	LaunchMainAltListener(set owner){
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
