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
        // Hides the three toggled views (4 = INVISIBLE) and clears menuVisible to match; this
        // activity stays open.
        owner.setView.setVisibility(4);
        owner.settingsButton.setVisibility(4);
        owner.mapButton.setVisibility(4);
        owner.menuVisible = false;
        owner.startActivity(intent);
    }
}
