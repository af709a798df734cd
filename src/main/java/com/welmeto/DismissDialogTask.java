package com.welmeto;

import android.widget.ImageView;

/**
 * Ends the speed simulation. It hides the progress dialog if shown, resets the speedw image and
 * clears pointSaved so SpeedUpdateTask stops rescheduling.
 */
final class DismissDialogTask implements Runnable {

	final Main activity;

	DismissDialogTask(Main act) {
		activity = act;
	}

	@Override
	public final void run() {

		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();

		ImageView v = (ImageView) activity.findViewById(R.id.speedw);
		// speedw may be absent from the current layout.
		if (null != v)
			v.setBackgroundResource(R.drawable.top_led1);

		activity.navi.pointSaved = false;

	}
}
