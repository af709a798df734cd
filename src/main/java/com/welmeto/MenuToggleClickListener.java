/*
 * Toggles the menu between closed and open, with touchLocked holding the current state. Opening
 * hides the mode views, button2, topIconBase and speedw, rotates the masks m4 to m6 away and fades
 * the top-row views out, while the settings background and its buttons appear; closing reverses
 * each step. The rotation direction depends on navi.enabled: top and back when it is false, left
 * and right when it is true.
 */
package com.welmeto;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Opens or closes the menu. It plays sound 604, swaps which views are shown and animates the masks
 * and panels; touchLocked records the new state.
 */
final class MenuToggleClickListener implements View.OnClickListener {

	final Main activity;

	MenuToggleClickListener(Main act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {

		Animation anim, anim2, anim3;
		activity.navi.config.playSoundNumber(604);

		ImageButton button1 = (ImageButton) activity.findViewById(R.id.button1);
		ImageButton button2 = (ImageButton) activity.findViewById(R.id.button2);

		ImageView imgSetbg = (ImageView) activity.findViewById(R.id.setbg);
		ImageView speedimage = (ImageView) activity.findViewById(R.id.speedw);

		// touchLocked false means the menu is closed, so this branch opens it.
		if (activity.touchLocked == false) {
			activity.hideModeViews();
			if (!activity.navi.enabled) {
				anim = AnimationUtils.loadAnimation(Main.appContext,
						R.anim.rotate_to_top);
			} else {
				anim = AnimationUtils.loadAnimation(Main.appContext,
						R.anim.rotate_to_left);
			}
			anim2 = AnimationUtils.loadAnimation(Main.appContext,
					R.anim.fade_in);
			anim3 = AnimationUtils.loadAnimation(Main.appContext,
					R.anim.fade_out);
			// touchLocked is flipped here, so the check further down sees the new state.
			activity.touchLocked = true;

			// button2 is hidden on every open, but on close it comes back only when navi.enabled
			// is false.
			button2.setVisibility(View.INVISIBLE);
			activity.topIconBase.setVisibility(View.INVISIBLE);
			speedimage.setVisibility(View.INVISIBLE);

		} else {
			activity.showModeViews();

			activity.topIconBase.setVisibility(View.VISIBLE);
			if (!activity.navi.enabled)
				button2.setVisibility(View.VISIBLE);
			speedimage.setVisibility(View.VISIBLE);
			if (!activity.navi.enabled) {
				anim = AnimationUtils.loadAnimation(Main.appContext,
						R.anim.rotate_to_back);
			} else {
				anim = AnimationUtils.loadAnimation(Main.appContext,
						R.anim.rotate_to_right);
			}
			anim2 = AnimationUtils.loadAnimation(Main.appContext,
					R.anim.fade_out);
			anim3 = AnimationUtils.loadAnimation(Main.appContext,
					R.anim.fade_in);
			activity.touchLocked = false;
		}
		ImageView imgMask2 = (ImageView) activity.findViewById(R.id.m4);
		ImageView mask4 = (ImageView) activity.findViewById(R.id.m5);
		ImageView mask5 = (ImageView) activity.findViewById(R.id.m6);

		// All three masks share one Animation instance, so they rotate in step.
		imgMask2.startAnimation(anim);
		mask4.startAnimation(anim);
		mask5.startAnimation(anim);

		// anim3 is fade_out when opening and fade_in when closing. These views leave as the menu
		// arrives and return as it goes.
		activity.topIconBase.startAnimation(anim3);
		activity.mapTopIcon.startAnimation(anim3);
		activity.statusView.startAnimation(anim3);
		button1.startAnimation(anim3);
		activity.speedometer.startAnimation(anim3);
		activity.modeIcon.startAnimation(anim3);
		activity.displayPanel3.startAnimation(anim3);

		// setView is hidden on open and not restored on close.
		if (activity.touchLocked == false) {
			// After the flip, false means the menu was just closed, so the settings background and
			// its buttons are hidden again.
			imgSetbg.setVisibility(View.INVISIBLE);
			activity.settingsButton.setVisibility(View.INVISIBLE);
			activity.mapButton.setVisibility(View.INVISIBLE);

		} else {
			imgSetbg.setVisibility(View.VISIBLE);
			activity.settingsButton.setVisibility(View.VISIBLE);
			activity.mapButton.setVisibility(View.VISIBLE);
			activity.setView.setVisibility(View.INVISIBLE);

		}

	}
}
