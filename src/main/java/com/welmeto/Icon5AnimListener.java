/*
 * When the watched animation ends, makes m5 visible and starts fadeInThird on it, so m5's fade
 * follows that animation. Start and repeat events do nothing.
 */
package com.welmeto;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class Icon5AnimListener implements Animation.AnimationListener {

	final Main activity;

	Icon5AnimListener(Main act) {
		activity = act;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Log.i("Test", "onAnimationEnd");
		// If m5 is missing from the current layout, this gives null and the next call throws.
		ImageView m5View = (ImageView) activity.findViewById(R.id.m5);
		m5View.setVisibility(View.VISIBLE);
		if (m5View.getVisibility() == View.VISIBLE) {
			m5View.setAnimation(activity.fadeInThird);
			m5View.startAnimation(activity.fadeInThird);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
