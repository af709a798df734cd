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
        Intent intent = new Intent(owner, AlwaysOnTopService.class);
        // state is set before startService, so it is already 3 when the service starts.
        owner.app.state = 3;
        owner.startService(intent);
        owner.finish();
    }
}
