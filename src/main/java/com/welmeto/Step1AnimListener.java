package com.welmeto;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Moves the intro from step 1 to step 2 by revealing m4 with its own animation. Any other fadeStep
 * value is ignored.
 */
final class Step1AnimListener implements Animation.AnimationListener {

	final Main activity;

	Step1AnimListener(Main act) {
		activity = act;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Log.i("Test", "onAnimationEnd");
		switch (activity.fadeStep) {
		case 1:
			ImageView m4View = (ImageView) activity.findViewById(R.id.m4);
			m4View.setVisibility(View.VISIBLE);
			if (m4View.getVisibility() == View.VISIBLE) {
				m4View.setAnimation(activity.fadeInSecond);
				m4View.startAnimation(activity.fadeInSecond);
				// fadeStep advances only when m4 actually became visible, so a later end event can
				// retry step 1.
				activity.fadeStep = 2;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
