/*
 * When the watched animation ends, makes m6 visible and starts fadeInFourth on it, so m6's fade
 * follows that animation. Start and repeat events do nothing.
 */
package com.welmeto;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class Icon6AnimListener implements Animation.AnimationListener {

	final Main activity;

	Icon6AnimListener(Main act) {
		activity = act;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Log.i("Test", "onAnimationEnd");
		// If m6 is missing from the current layout, this gives null and the next call throws.
		ImageView m6View = (ImageView) activity.findViewById(R.id.m6);
		m6View.setVisibility(View.VISIBLE);
		if (m6View.getVisibility() == View.VISIBLE) {
			m6View.setAnimation(activity.fadeInFourth);
			m6View.startAnimation(activity.fadeInFourth);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
