/*
 * On any message, starts Main with the extra "splash" set to 1, then finishes the splash activity
 * so that back navigation does not return to it.
 */
package com.welmeto;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
	final SplashActivity activity;

	@Override
	public final void handleMessage(Message message) {
		Intent intent = new Intent(activity, Main.class);
		intent.putExtra("splash", 1);
		activity.startActivity(intent);
		activity.finish();
	}

	SplashHandler(SplashActivity splashactivity) {
		super();
		activity = splashactivity;
	}
}
