/*
 * Click handler that starts the stopwatch activity and finishes the eco screen. It plays no sound
 * and does not remove handler messages or location updates.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;

final class TimerStopwatchListener implements View.OnClickListener {
    final eco owner;

    TimerStopwatchListener(eco svc) {
        owner = svc;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner, stopwatch.class);
        owner.startActivity(intent);
        owner.finish();
    }
}
