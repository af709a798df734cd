package com.welmeto;

import android.content.Intent;
import android.view.View;

final class AlwaysOnTopListener implements View.OnClickListener {
    final drag owner;

    AlwaysOnTopListener(drag activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner, AlwaysOnTopActivity.class);
        // launchMode is set before startActivity, so it is already 3 when the new activity starts.
        owner.app.launchMode = 3;
        owner.startActivity(intent);
        owner.finish();
    }
}
