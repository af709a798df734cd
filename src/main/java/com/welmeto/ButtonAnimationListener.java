package com.welmeto;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

/**
 * The {@link ButtonAnimationListener} class implements the {@link Animation.AnimationListener} callback
 * interface methods so that the left {@link ImageButton} is shown and animated when the animation ends.
 */
final class ButtonAnimationListener implements Animation.AnimationListener {
	/**
	 * The {@link Main} instance which instantiated this class
	 */
	final Main owner;

	/**
	 * {@link ButtonAnimationListener} class constructor
	 * 
	 * @param owner the {@link Main} activity class which instantiated this class
	 */
	ButtonAnimationListener(final Main owner) {
		this.owner = owner;
	}

	/**
	 * Empty implementation of the {@link Animation.AnimationListener}.onAnimationRepeat method
	 */
	@Override
	public final void onAnimationRepeat(final Animation animation) {
		// currently unused
	}

	/**
	 * Empty implementation of the {@link Animation.AnimationListener}.onAnimationStart method
	 */
	@Override
	public final void onAnimationStart(final Animation animation) {
		// currently unused
	}

	/**
	 * Makes the left button visible and starts its fade-in animation
	 */
	@Override
	public final void onAnimationEnd(final Animation animation) {
		Log.i("Test", "onAnimationEnd");
		// Looked up again on every animation end and stored on owner, replacing any earlier
		// reference.
		owner.leftButton = (ImageButton) owner.findViewById(R.id.button1);
        // Made visible before the fade-in starts; startAnimation then runs it at once instead of
        // waiting for the next draw.
        owner.leftButton.setVisibility(View.VISIBLE);
        if (owner.leftButton.getVisibility() == View.VISIBLE) {
        	owner.leftButton.setAnimation(owner.fadeInSixth);
        	owner.leftButton.startAnimation(owner.fadeInSixth);
        }
	}
}
