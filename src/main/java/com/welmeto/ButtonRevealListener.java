/*
 * Reveals the main control buttons and indicator images in one pass once a watched animation ends.
 * Each view is fetched from Main by id, set VISIBLE and then given the shared fadeInSeventh, so
 * the group fades in together. It keeps no state of its own: it writes Main's leftButton and reads
 * navi.enabled and fadeInSeventh. Start and repeat events do nothing.
 */
package com.welmeto;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Once an animation ends, this reveals the main controls and indicator images, making each one
 * visible and then playing the shared fadeInSeventh on it.
 */
final class ButtonRevealListener implements Animation.AnimationListener {

	/**
	 * The Main whose views and animations are used. Its current layout must hold every id looked
	 * up below, because a null from findViewById would throw on setVisibility.
	 */
	final Main activity;

	ButtonRevealListener(Main act) {
		activity = act;
	}

	/**
	 * Called for each end of the watched animation. A second end event repeats the whole reveal
	 * and starts every fade again.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		Log.i("Test", "onAnimationEnd");
		// leftButton is left pointing at the last button looked up here, button5, when the
		// method returns.
		activity.leftButton = (ImageButton) activity.findViewById(R.id.button2);

		// button2 is revealed only while navi.enabled is false; otherwise it keeps its current
		// visibility. This matches MenuToggleClickListener, which also restores button2 only when
		// navi.enabled is false.
		if (!activity.navi.enabled) {
			activity.leftButton.setVisibility(View.VISIBLE);
			if (activity.leftButton.getVisibility() == View.VISIBLE) {
				// Every view here gets the same Animation instance, fadeInSeventh, so they all
				// play the same reveal.
				activity.leftButton.setAnimation(activity.fadeInSeventh);
				activity.leftButton.startAnimation(activity.fadeInSeventh);
			}
		}
		// button3 to button5 are revealed whatever navi.enabled says, each one reusing leftButton
		// to hold the view.
		activity.leftButton = (ImageButton) activity.findViewById(R.id.button3);
		activity.leftButton.setVisibility(View.VISIBLE);
		if (activity.leftButton.getVisibility() == View.VISIBLE) {
			activity.leftButton.setAnimation(activity.fadeInSeventh);
			activity.leftButton.startAnimation(activity.fadeInSeventh);
		}
		activity.leftButton = (ImageButton) activity.findViewById(R.id.button4);
		activity.leftButton.setVisibility(View.VISIBLE);
		if (activity.leftButton.getVisibility() == View.VISIBLE) {
			activity.leftButton.setAnimation(activity.fadeInSeventh);
			activity.leftButton.startAnimation(activity.fadeInSeventh);
		}
		activity.leftButton = (ImageButton) activity.findViewById(R.id.button5);
		activity.leftButton.setVisibility(View.VISIBLE);
		if (activity.leftButton.getVisibility() == View.VISIBLE) {
			activity.leftButton.setAnimation(activity.fadeInSeventh);
			activity.leftButton.startAnimation(activity.fadeInSeventh);
		}
		// The indicator images follow the same steps, held in locals instead of leftButton.
		ImageView m3View = (ImageView) activity.findViewById(R.id.m3);
		m3View.setVisibility(View.VISIBLE);
		if (m3View.getVisibility() == View.VISIBLE) {
			m3View.setAnimation(activity.fadeInSeventh);
			m3View.startAnimation(activity.fadeInSeventh);
		}
		ImageView m7View = (ImageView) activity.findViewById(R.id.m7);
		m7View.setVisibility(View.VISIBLE);
		if (m7View.getVisibility() == View.VISIBLE) {
			m7View.setAnimation(activity.fadeInSeventh);
			m7View.startAnimation(activity.fadeInSeventh);
		}
		ImageView m9View = (ImageView) activity.findViewById(R.id.m9);
		m9View.setVisibility(View.VISIBLE);
		// Comparing with 0 is the same test as View.VISIBLE, whose constant value is 0.
		if (m9View.getVisibility() == 0) {
			m9View.setAnimation(activity.fadeInSeventh);
			m9View.startAnimation(activity.fadeInSeventh);
		}
		ImageView m10View = (ImageView) activity.findViewById(R.id.m10);
		m10View.setVisibility(View.VISIBLE);
		if (m10View.getVisibility() == 0) {
			m10View.setAnimation(activity.fadeInSeventh);
			m10View.startAnimation(activity.fadeInSeventh);
		}
		ImageView m11View = (ImageView) activity.findViewById(R.id.m11);
		m11View.setVisibility(View.VISIBLE);
		if (m11View.getVisibility() == 0) {
			m11View.setAnimation(activity.fadeInSeventh);
			m11View.startAnimation(activity.fadeInSeventh);
		}
		ImageView m12View = (ImageView) activity.findViewById(R.id.m12);
		m12View.setVisibility(View.VISIBLE);
		if (m12View.getVisibility() == 0) {
			m12View.setAnimation(activity.fadeInSeventh);
			m12View.startAnimation(activity.fadeInSeventh);
		}
		// m7 is looked up and revealed a second time, so fadeInSeventh is set and started on it
		// again.
		ImageView m7ViewAgain = (ImageView) activity.findViewById(R.id.m7);
		m7ViewAgain.setVisibility(View.VISIBLE);
		if (m7ViewAgain.getVisibility() == 0) {
			m7ViewAgain.setAnimation(activity.fadeInSeventh);
			m7ViewAgain.startAnimation(activity.fadeInSeventh);
		}
		ImageView nv1View = (ImageView) activity.findViewById(R.id.nv1);
		nv1View.setVisibility(View.VISIBLE);
		if (nv1View.getVisibility() == 0) {
			nv1View.setAnimation(activity.fadeInSeventh);
			nv1View.startAnimation(activity.fadeInSeventh);
		}
		ImageView nv2View = (ImageView) activity.findViewById(R.id.nv2);
		nv2View.setVisibility(View.VISIBLE);
		if (nv2View.getVisibility() == 0) {
			nv2View.setAnimation(activity.fadeInSeventh);
			nv2View.startAnimation(activity.fadeInSeventh);
		}
		ImageView nv3View = (ImageView) activity.findViewById(R.id.nv3);
		nv3View.setVisibility(View.VISIBLE);
		if (nv3View.getVisibility() == 0) {
			nv3View.setAnimation(activity.fadeInSeventh);
			nv3View.startAnimation(activity.fadeInSeventh);
		}
		ImageView n1View = (ImageView) activity.findViewById(R.id.n1);
		n1View.setVisibility(View.VISIBLE);
		if (n1View.getVisibility() == 0) {
			n1View.setAnimation(activity.fadeInSeventh);
			n1View.startAnimation(activity.fadeInSeventh);
		}
		ImageView n2View = (ImageView) activity.findViewById(R.id.n2);
		n2View.setVisibility(View.VISIBLE);
		if (n2View.getVisibility() == 0) {
			n2View.setAnimation(activity.fadeInSeventh);
			n2View.startAnimation(activity.fadeInSeventh);
		}
		ImageView n3View = (ImageView) activity.findViewById(R.id.n3);
		n3View.setVisibility(View.VISIBLE);
		if (n3View.getVisibility() == 0) {
			n3View.setAnimation(activity.fadeInSeventh);
			n3View.startAnimation(activity.fadeInSeventh);
		}
		// speedw comes last. MenuToggleClickListener also hides it when the menu opens and shows
		// it when the menu closes.
		ImageView speedView = (ImageView) activity.findViewById(R.id.speedw);
		speedView.setVisibility(View.VISIBLE);
		if (speedView.getVisibility() == 0) {
			speedView.setAnimation(activity.fadeInSeventh);
			speedView.startAnimation(activity.fadeInSeventh);
		}

	}

	/**
	 * Only the end of the animation drives the reveal, so repeats are ignored.
	 */
	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Starting the animation triggers nothing; the reveal waits for onAnimationEnd.
	 */
	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
