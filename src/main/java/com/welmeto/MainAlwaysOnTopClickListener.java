package com.welmeto;

import android.content.Intent;
import android.view.View;

final class MainAlwaysOnTopClickListener implements View.OnClickListener {

	final eco host;

    MainAlwaysOnTopClickListener(eco paramMain) {
        host = paramMain;
    }

    /**
     * Opens AlwaysOnTopActivity and finishes this screen.
     */
    public final void onClick(View paramView) {
        Intent intent = new Intent(host, AlwaysOnTopActivity.class);
        // app.state is set to 3 before the new activity is started.
        host.app.state = 3;
        host.startActivity(intent);
        host.finish();
    }
}
