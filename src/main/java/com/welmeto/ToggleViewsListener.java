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
        // menuVisible records whether the three views are shown; each click flips both, to visible
        // (0) or invisible (4).
        if (!owner.menuVisible) {
            owner.setView.setVisibility(0);
            owner.settingsButton.setVisibility(0);
            owner.mapButton.setVisibility(0);
            owner.menuVisible = true;
            return;
        }
        owner.setView.setVisibility(4);
        owner.settingsButton.setVisibility(4);
        owner.mapButton.setVisibility(4);
        owner.menuVisible = false;
    }
}
