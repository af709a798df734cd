package com.welmeto;

import android.view.View;

final class ToggleViewsListener implements View.OnClickListener {
    final drag owner;

    ToggleViewsListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.app.config.playSoundNumber(604);
        // touchLocked records whether the three views are shown; each click flips both, to visible
        // (0) or invisible (4).
        if (!owner.touchLocked) {
            owner.stateOff.setVisibility(0);
            owner.lastLocation.setVisibility(0);
            owner.lastFixTime.setVisibility(0);
            owner.touchLocked = true;
            return;
        }
        owner.stateOff.setVisibility(4);
        owner.lastLocation.setVisibility(4);
        owner.lastFixTime.setVisibility(4);
        owner.touchLocked = false;
    }
}
