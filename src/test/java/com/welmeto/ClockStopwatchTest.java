/*
 * Tests the clock and stopwatch screens, each reached the way a user reaches it: a fresh Main,
 * then a Main in a mode whose mode button names the next screen, which the test then builds from
 * the recorded intent. The clock tests read the digit and weekday images back as drawable ids and
 * compare them with the time read just before and just after opening. The minute redraw is checked
 * by advancing the looper's fake clock. The stopwatch timer runs on its own thread in real time,
 * so those tests sleep and join that thread. Lap and stop times are checked through the history0
 * to history4 and Stopnum preferences.
 */
package com.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Clock screen and stopwatch, opened from Main's mode button behind the licence. */
@RunWith(RobolectricTestRunner.class)
public class ClockStopwatchTest {

	/**
	 * The application Robolectric created for this test; the tests read its session, settings and
	 * state and check the services started against it.
	 */
	private final ovinavi app = (ovinavi) RuntimeEnvironment.getApplication();

	@Before
	public void sounds() {
		// Gives every sound the screens load a 100 ms length and no preparation delay, so their
		// media players can be prepared under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/**
	 * Starts Main as SplashHandler does (fresh start), then Main in the given mode as the meter
	 * screens' back buttons do, presses its mode button and opens the screen it starts.
	 */
	private <T extends Activity> T open(int mode, Class<T> screen) {
		// The splash start runs first, as on a real launch; the second Main receives the mode in
		// "data", as a meter screen's back button sends it.
		Robolectric.buildActivity(Main.class, new Intent(app, Main.class).putExtra("splash", 1)).setup();
		Main main = Robolectric.buildActivity(Main.class, new Intent(app, Main.class).putExtra("data", mode))
				.setup().get();
		// button1 is the mode button. Its click only records the next activity in the shadow, so
		// the test checks that intent's class and then builds the screen from it.
		main.findViewById(R.id.button1).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static int image(Activity a, int id) {
		// Gives the drawable resource id that a view's background was created from, so images
		// compare as R.drawable ids.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static void idle(long ms) {
		// Advances the main looper's fake clock by ms and runs every task due by then; other
		// threads and the wall clock are not moved.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Time, date and weekday (1 = Sunday) as the clock draws them: HHmmyyMMdd and the weekday. */
	private static String now() {
		// Ten digits for time and date plus one weekday digit: eleven characters, one for each of
		// the eleven views the test reads.
		return new SimpleDateFormat("HHmmyyMMdd").format(new Date()) + Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}

	@Test
	public void clockShowsTimeDateAndWeekdayRedrawnEachMinute() {
		// The time is read both before and after opening, so a minute turning over during the open
		// still matches one of the two.
		String before = now();
		clock2 clock = open(2, clock2.class);
		String after = now();
		int[] views = { R.id.n1, R.id.n2, R.id.n3, R.id.n4, R.id.dn1, R.id.dn2, R.id.dn3, R.id.dn4, R.id.dn5, R.id.dn6, R.id.dn7 };
		String[] days = { "usun", "umon", "utue", "uwed", "uthu", "ufry", "usat" };
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < views.length; i++) {
			// The first ten views each hold one digit 0 to 9; the last holds one of seven weekday
			// images. Each view appends the index of the drawable it shows, with the weekday
			// counted from 1 so it matches DAY_OF_WEEK.
			for (int d = 0; d < (i < 10 ? 10 : 7); d++) {
				// n1 to n4 use the big digit set for HHmm, and dn1 to dn6 use the small set for
				// yyMMdd.
				String name = i < 4 ? "nu_db" + d : i < 10 ? "nu_ds" + d : "mode_cl_" + days[d];
				if (clock.getResources().getIdentifier(name, "drawable", clock.getPackageName()) == image(clock, views[i])) {
					shown.append(i < 10 ? d : d + 1);
				}
			}
		}
		assertTrue(shown + " at " + before, shown.toString().equals(before) || shown.toString().equals(after));
		assertEquals(R.drawable.kyo_gps1, image(clock, R.id.m9));
		assertEquals(R.drawable.top_ds_all, image(clock, R.id.m12)); // Set3 3: all roads
		assertEquals(1, app.session.settings.roadMode);

		// Redrawn within the first minute, then every minute.
		for (int i = 0; i < 2; i++) {
			// Clearing the background and waiting a minute shows that a redraw happened; two
			// rounds show that it repeats rather than running once.
			clock.findViewById(R.id.n4).setBackground(null);
			idle(60000);
			assertNotNull(clock.findViewById(R.id.n4).getBackground());
		}
	}

	@Test
	public void clockKeepsItsMinuteTickAfterAPauseWithoutStop() {
		// A second clock2 is built from the first one's intent, so the test holds its controller
		// and can drive pause and resume.
		ActivityController<clock2> c = Robolectric.buildActivity(clock2.class, open(2, clock2.class).getIntent()).setup();
		c.pause().resume(); // partly covered, then uncovered
		c.get().findViewById(R.id.n4).setBackground(null);
		idle(60000);
		assertNotNull(c.get().findViewById(R.id.n4).getBackground());
	}

	@Test
	public void stopwatchStartsLapsStopsRetriesAndKeepsItsHistory() throws Exception {
		stopwatch sw = open(6, stopwatch.class);
		assertEquals(R.drawable.mode_st_base, image(sw, R.id.m5));
		assertEquals(View.VISIBLE, sw.findViewById(R.id.button6).getVisibility());

		sw.findViewById(R.id.button6).performClick(); // ready
		assertEquals(View.VISIBLE, sw.findViewById(R.id.s1).getVisibility());
		assertEquals(R.drawable.mode_st1, image(sw, R.id.s1));

		sw.findViewById(R.id.s1).performClick(); // start
		assertEquals(R.drawable.mode_st2, image(sw, R.id.s1));
		// The timer counts real time on its own thread, so the test sleeps until a whole second
		// has passed; idling the looper alone would not move it.
		while (sw.timer.getSeconds() < 1) {
			Thread.sleep(20);
		}
		// Lets the UI handler draw the elapsed time.
		idle(400);
		assertNotEquals(R.drawable.nu_db0, image(sw, R.id.stn4)); // seconds, ones digit

		sw.findViewById(R.id.s1).performClick(); // lap, 400 ms after the start
		String lap = Prefs.getString(sw, "history0");
		// Times are saved as four digits, a dot and two digits. The pattern allows 1 to 9 whole
		// seconds, for example 0001.40.
		assertTrue(lap, lap.matches("000[1-9]\\.\\d\\d"));
		assertEquals("1", Prefs.getString(sw, "Stopnum"));
		assertEquals(View.VISIBLE, sw.findViewById(R.id.lap2).getVisibility());
		assertTrue(sw.timer.isRunning());

		sw.findViewById(R.id.s1).performClick(); // a second press within 300 ms stops
		assertEquals(R.drawable.mode_st3, image(sw, R.id.s1));
		// Read now, so it can be compared with the history list after later stops have been saved.
		String stop = Prefs.getString(sw, "history1");
		// Waits up to 1 s for the timer thread to end before checking that the timer stopped.
		sw.timer.thread.join(1000);
		assertFalse(sw.timer.isRunning());

		sw.findViewById(R.id.retry).performClick(); // ready again
		assertEquals(R.drawable.mode_st1, image(sw, R.id.s1));
		startAndStop(sw);
		// Stopnum counts the saves: the lap made it 1, the stop 2 and the second start-and-stop 3.
		assertEquals("3", Prefs.getString(sw, "Stopnum"));

		// top1 returns to the base screen and button7 opens the history list.
		sw.findViewById(R.id.top1).performClick(); // back to base, then history newest first
		sw.findViewById(R.id.button7).performClick();
		assertEquals(R.drawable.mode_st4, image(sw, R.id.m5));
		// Newest first: the first row shows history2, the last save.
		assertEquals(Prefs.getString(sw, "history2"), text(sw, R.id.history1));
		assertEquals(stop, text(sw, R.id.history2));
		assertEquals(lap, text(sw, R.id.history3));

		sw.findViewById(R.id.reset).performClick(); // clear history
		// Reset removes each key rather than blanking it, so every read gives null.
		for (String key : new String[] { "history0", "history1", "history2", "Stopnum" }) {
			assertNull(Prefs.getString(sw, key));
		}
		assertEquals(View.VISIBLE, sw.findViewById(R.id.button7).getVisibility());
	}

	@Test
	public void stopwatchIsListedOnceForTheAppsShutdownAndLeavesSystemKeys() {
		// activities is static, so clearing it gives this test the empty list that a new process
		// has.
		ovinavi.activities.clear(); // a new process
		stopwatch sw = open(6, stopwatch.class);
		// A second instance built from the same intent while the first one is still listed.
		Robolectric.buildActivity(stopwatch.class, sw.getIntent()).setup(); // opened again while listed
		assertEquals(1, ovinavi.activities.stream().filter(a -> a instanceof stopwatch).count());
		// false means the stopwatch does not consume the volume key and leaves it to the system.
		assertFalse(sw.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	/** Presses the start button twice at once: start, then stop with the time saved. */
	private static void startAndStop(stopwatch sw) throws InterruptedException {
		sw.findViewById(R.id.s1).performClick();
		sw.findViewById(R.id.s1).performClick();
		// Both clicks come well within 300 ms, so the second one stops the timer; join then waits
		// up to 1 s for the timer thread to end.
		sw.timer.thread.join(1000);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void historyKeepsFiveSlotsAndShowsTheNewestAfterWrapping() throws Exception {
		// Seeds slots 0 to 3 and a count of 4, as an earlier run would leave them.
		for (int i = 0; i < 4; i++) {
			Prefs.putValue(app, "history" + i, "000" + i + ".00");
		}
		Prefs.putValue(app, "Stopnum", "4");
		stopwatch sw = open(6, stopwatch.class);
		sw.findViewById(R.id.button6).performClick();
		startAndStop(sw); // into the fifth slot, history4
		sw.findViewById(R.id.retry).performClick();
		// The first save takes history4 and the count goes to 5; this save wraps into history0 and
		// Stopnum reads 1, so history5 is never written.
		startAndStop(sw); // wraps to history0
		assertEquals("1", Prefs.getString(sw, "Stopnum"));
		assertNull(Prefs.getString(sw, "history5"));
		sw.findViewById(R.id.top1).performClick();
		sw.findViewById(R.id.button7).performClick();
		// Newest first after the wrap: history0, then history4, then the seeded history3 value
		// 0003.00.
		assertEquals(Prefs.getString(sw, "history0"), text(sw, R.id.history1));
		assertEquals(Prefs.getString(sw, "history4"), text(sw, R.id.history2));
		assertEquals("0003.00", text(sw, R.id.history3));
	}

	@Test
	public void clockMenuShowsMapAndSettingsButtonsAndOpensThem() {
		clock2 clock = open(2, clock2.class);
		clock.findViewById(R.id.button3).performClick();
		assertEquals(View.VISIBLE, clock.findViewById(R.id.setg).getVisibility());
		assertEquals(View.VISIBLE, clock.findViewById(R.id.mapg).getVisibility());
		// setg starts smap and mapg starts set. After a choice the menu buttons hide again, so
		// button3 is pressed once more before mapg.
		clock.findViewById(R.id.setg).performClick();
		assertEquals(smap.class.getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.INVISIBLE, clock.findViewById(R.id.setg).getVisibility());
		clock.findViewById(R.id.button3).performClick();
		clock.findViewById(R.id.mapg).performClick();
		assertEquals(set.class.getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());
		// Opening these screens leaves the clock running underneath.
		assertFalse(clock.isFinishing());
	}

	@Test
	public void overlayButtonStartsTheOverlayService() {
		clock2 clock = open(2, clock2.class);
		clock.findViewById(R.id.button2).performClick();
		assertEquals(AlwaysOnTopService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(3, app.state);
		// Starting the overlay sets app.state to 3 and closes the clock screen.
		assertTrue(clock.isFinishing());
	}
}
