package com.welmeto;

import android.content.Intent;
import android.view.View;

final class SettingsListener implements View.OnClickListener {
    final drag owner;

    SettingsListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner, set.class);
        // Hides the three toggled views (4 = INVISIBLE) and clears touchLocked to match; this
        // activity stays open.
        owner.stateOff.setVisibility(4);
        owner.lastLocation.setVisibility(4);
        owner.lastFixTime.setVisibility(4);
        owner.touchLocked = false;
        owner.startActivity(intent);
    }
}
