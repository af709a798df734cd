package com.welmeto;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Steps through the intro animation chain keyed by activity.fadeStep. Each case starts the next
 * view's animation and sets fadeStep to the state the next end event handles.
 */
final class SequenceAnimListener implements Animation.AnimationListener {

	final Main activity;

	SequenceAnimListener(Main act) {
		activity = act;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Log.i("Test", "onAnimationEnd");
		switch (activity.fadeStep) {
		case 1:
			// currentImage must already be set before step 1, because this case does not look it
			// up.
			if (activity.currentImage.getVisibility() == View.VISIBLE) {
				activity.currentImage.setAnimation(activity.fadeInFifth);
				activity.currentImage.startAnimation(activity.fadeInFifth);
				activity.fadeStep = 2;
			}
			break;

		case 2:
			ImageView m5View = (ImageView) activity.findViewById(R.id.m5);
			m5View.setVisibility(View.VISIBLE);
			if (m5View.getVisibility() == View.VISIBLE) {
				m5View.setAnimation(activity.fadeInThird);
				m5View.startAnimation(activity.fadeInThird);
				activity.fadeStep = 3;
			}
			break;

		case 3:
			// Steps 3 and 4 both replay fadeInFifth on m6. Step 4 then sets fadeStep to 9, which
			// no case handles, so later end events do nothing.
			activity.currentImage = (ImageView) activity.findViewById(R.id.m6);
			activity.currentImage.setVisibility(View.VISIBLE);
			if (activity.currentImage.getVisibility() == View.VISIBLE) {
				activity.currentImage.setAnimation(activity.fadeInFifth);
				activity.currentImage.startAnimation(activity.fadeInFifth);
				activity.fadeStep = 4;
			}
			break;

		case 4:
			activity.currentImage = (ImageView) activity.findViewById(R.id.m6);
			activity.currentImage.setVisibility(View.VISIBLE);
			if (activity.currentImage.getVisibility() == View.VISIBLE) {
				activity.currentImage.setAnimation(activity.fadeInFifth);
				activity.currentImage.startAnimation(activity.fadeInFifth);
				activity.fadeStep = 9;
			}
			break;

		// No case here sets fadeStep to 5 or 6. Both move it to 7, which has no case.
		case 5:
			activity.leftButton = (ImageButton) activity.findViewById(R.id.button1);
			activity.leftButton.setVisibility(View.VISIBLE);
			if (activity.leftButton.getVisibility() == View.VISIBLE) {
				activity.leftButton.setAnimation(activity.fadeInFifth);
				activity.leftButton.startAnimation(activity.fadeInFifth);
				activity.fadeStep = 7;
			}
			break;

		case 6:
			activity.currentImage = (ImageView) activity.findViewById(R.id.m5);
			activity.currentImage.setVisibility(View.VISIBLE);
			if (activity.currentImage.getVisibility() == View.VISIBLE) {
				activity.currentImage.setAnimation(activity.fadeInFifth);
				activity.currentImage.startAnimation(activity.fadeInFifth);
				activity.fadeStep = 7;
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
