/*
 * Checks that a running Stopwatch keeps running and counting through reset(), and that reset()
 * after stop() zeroes minutes, seconds and hundredths.
 */
package com.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StopwatchTest {

    @Test
    public void countsWhileRunningAndResetsOnlyWhenStopped() throws Exception {
        Stopwatch watch = new Stopwatch(new Handler(Looper.getMainLooper()));
        watch.start();
        Thread.sleep(300);
        watch.reset();
        assertTrue(watch.isRunning());
        watch.stop();
        watch.thread.join(1000);
        // Counts seconds * 100 + hundredths; after about 300 ms of sleep, the bound of 5
        // hundredths leaves a wide margin.
        int counted = watch.getSeconds() * 100 + watch.getHundredths();
        assertTrue("counted " + counted, counted > 5);
        watch.reset();
        assertEquals(0, watch.getHundredths() + watch.getSeconds() + watch.getMinutes());
    }
}
