/*
 * Drives the speed, tilt, eco, drag and ring screens under Robolectric. Each test opens Main
 * through the licence path, then a second Main in a given mode whose button1 starts the screen.
 * Simulated GPS fixes and accelerometer events feed the screens, and the main looper is idled so
 * their handlers run. Assertions read which drawable each view was created from, view visibility,
 * the rotation angles of animations, and values stored through Prefs.
 */
package com.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Speed, tilt, eco and drag screens and the ring between the meter screens, opened from Main's
 * mode button behind the licence; GPS fixes and accelerometer events come from the host's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class MetersTest {

	/**
	 * Typed as ovinavi, so tests can read its distance field.
	 */
	private final ovinavi app = (ovinavi) RuntimeEnvironment.getApplication();
	/**
	 * Timestamp of the last fix, in ms. Each fix adds 1000.
	 */
	private long fixTime = 0;

	/**
	 * Runs before each test. The two added sensors make getDefaultSensor return them, so tilt()
	 * has an accelerometer to send from.
	 */
	@Before
	public void host() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled("gps", true);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
	}

	/** Starts Main as SplashHandler does, then in the given mode, and presses its mode button. */
	private <T extends Activity> ActivityController<T> open(int mode, Class<T> screen) {
		// The first Main, with splash=1, only clears the licence step; the second Main, with
		// data=mode, is the one whose button is pressed.
		Robolectric.buildActivity(Main.class, new Intent(app, Main.class).putExtra("splash", 1)).setup();
		return press(Robolectric.buildActivity(Main.class, new Intent(app, Main.class).putExtra("data", mode))
				.setup().get(), R.id.button1, screen);
	}

	/** Clicks the view and starts the screen the click asked for. */
	private static <T extends Activity> ActivityController<T> press(Activity a, int id, Class<T> screen) {
		a.findViewById(id).performClick();
		return next(a, screen);
	}

	/**
	 * Fails unless the next started intent targets the expected class. It then builds and sets up
	 * that screen from the intent.
	 */
	private static <T extends Activity> ActivityController<T> next(Activity a, Class<T> screen) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Touches m5 at x, y of the 480x800 grid the ring listeners scale to the display. */
	private static void touch(Activity a, float x, float y) {
		// Scales the grid point to the real display. On a 960×1600 display, (40, 240) becomes (80,
		// 480).
		Display d = a.getWindowManager().getDefaultDisplay();
		a.findViewById(R.id.m5).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				x * d.getWidth() / 480f, y * d.getHeight() / 800f, 0));
	}

	/** Delivers a GPS fix one second after the last one; speed < 0 leaves it without speed. */
	private void fix(double lat, float speed) {
		// Fixes are one second apart, so speeds derived from position change are per second.
		fixTime += 1000;
		Location l = new Location("gps");
		l.setLatitude(lat);
		l.setLongitude(139.0);
		l.setTime(fixTime);
		l.setElapsedRealtimeNanos(fixTime * 1000000L);
		// Without setSpeed the Location reports no speed, so the screen must work it out from
		// positions.
		if (speed >= 0) {
			l.setSpeed(speed);
		}
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		// idle(0) runs the pending main-looper tasks without moving the clock.
		idle(0);
	}

	/**
	 * Sends one accelerometer event with x 0, the given y and z 9.8.
	 */
	private void tilt(float y) {
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0f, y, 9.8f })
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/**
	 * Runs main-looper tasks due within ms of looper time.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static int image(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Looks up a drawable id by its resource name. digits() uses it to build names such as nu_db9.
	 */
	private static int drawable(String name) {
		Context c = RuntimeEnvironment.getApplication();
		return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
	}

	/** Asserts the digit views show the characters of s in the drawable family. */
	private static void digits(Activity a, String family, String s, int... ids) {
		// For "090" in family nu_db, the first id must show nu_db0, the second nu_db9, the third
		// nu_db0.
		for (int i = 0; i < ids.length; i++) {
			assertEquals(family + s, drawable(family + s.charAt(i)), image(a, ids[i]));
		}
	}

	/**
	 * Reads the start and end degrees from the view's current animation through the mFromDegrees
	 * and mToDegrees fields, which RotateAnimation holds.
	 */
	private static float[] angles(View v) {
		Animation anim = v.getAnimation();
		return new float[] { ReflectionHelpers.getField(anim, "mFromDegrees"), ReflectionHelpers.getField(anim, "mToDegrees") };
	}

	@Test
	public void speedShowsGpsSpeedInKmhAndMphAndSavesTheChoice() {
		// Mode 1 opens the speed screen, which starts in km/h.
		speed sp = open(1, speed.class).get();
		assertEquals(R.drawable.mode_sp_ukmh, image(sp, R.id.m2));
		fix(35.0, 25f); // 25 m/s = 90 km/h
		// 25 × 3.6 = 90, shown as three digits with a leading zero.
		digits(sp, "nu_db", "090", R.id.n1, R.id.n2, R.id.n3);
		assertEquals(R.drawable.kyo_gps2, image(sp, R.id.m9));

		sp.findViewById(R.id.button7).performClick(); // mi/h, back to Main
		// The unit choice is saved under "speeds", so the reopened screen shows mi/h.
		assertEquals(1, Prefs.getInt(app, "speeds"));
		Main main = Robolectric.buildActivity(Main.class, shadowOf(sp).getNextStartedActivity()).setup().get();
		sp = press(main, R.id.button1, speed.class).get();
		assertEquals(R.drawable.mode_sp_umph, image(sp, R.id.m2));
		fix(35.0, 25f); // 55.9 mi/h
		// 25 m/s is about 55.9 mi/h; the digits show the whole number 55.
		digits(sp, "nu_db", "055", R.id.n1, R.id.n2, R.id.n3);
		sp.findViewById(R.id.button1).performClick(); // the clock button
		assertEquals(clock2.class.getName(), shadowOf(sp).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tiltGaugeFollowsTheAccelerometerZeroesAndHandsTheZeroToMain() {
		gsensor g = open(4, gsensor.class).get();
		// Mode 4 opens the tilt gauge.
		tilt(3f);
		Animation first = g.gaugeView.getAnimation();
		assertNotNull(g.gaugeView.getDrawable());
		assertEquals(30f, angles(g.gaugeView)[0], 0.01f); // 10 degrees per unit
		for (int i = 0; i < 4; i++) {
			tilt(-2f); // only every fifth event turns the gauge
		}
		// The same animation object, so none of these four events replaced it.
		assertSame(first, g.gaugeView.getAnimation());
		tilt(-2f);
		// The fifth event rotates from the last angle, 30, to -2 × 10.
		assertEquals(-20f, angles(g.gaugeView)[1], 0.01f); // from 30 to -20

		g.findViewById(R.id.button7).performClick(); // zero at -2
		for (int i = 0; i < 5; i++) {
			tilt(-2f);
		}
		// After zeroing at -2, a reading of -2 starts from 0.
		assertEquals(0f, angles(g.gaugeView)[0], 0.01f);

		g.findViewById(R.id.button6).performClick(); // exit to Main's tilt mode
		Intent back = shadowOf(g).getNextStartedActivity();
		assertEquals(4, back.getIntExtra("data", 0));
		// The zero offset reaches Main through the application's distance field.
		assertEquals(-2.0, app.distance, 0.001);
		Main main = Robolectric.buildActivity(Main.class, back).setup().get();
		tilt(-2f);
		// Main's gu2 gauge uses that offset too, so -2 reads as 0.
		assertEquals(0f, angles(main.findViewById(R.id.gu2))[0], 0.01f);
	}

	@Test
	public void ecoGaugeAndAverageFollowTheSpeed() {
		eco e = open(5, eco.class).get();
		// Mode 5 opens eco. 20 m/s is about 38.9 knots, and the screen uses 38.
		fix(35.0, 20f); // 38 knots: ga12..ga19 lit upward
		for (int i = 1; i <= 22; i++) {
			int id = e.getResources().getIdentifier("ga" + i, "id", e.getPackageName());
			assertEquals("ga" + i, i >= 12 && i <= 19 ? View.VISIBLE : View.INVISIBLE, e.findViewById(id).getVisibility());
		}
		// The gauge digits show the average speed. After one fix it is the speed itself.
		digits(e, "nu_dmg", "038", R.id.gn1, R.id.gn2, R.id.gn3);
		fix(35.0, 30f); // 58 knots, average (38 + 58) / 2
		// With an average of 48 the bar reaches ga17, and ga18 stays off.
		assertEquals(View.VISIBLE, e.findViewById(R.id.ga17).getVisibility());
		assertEquals(View.INVISIBLE, e.findViewById(R.id.ga18).getVisibility());
		digits(e, "nu_dmg", "048", R.id.gn1, R.id.gn2, R.id.gn3);
	}

	@Test
	public void ecoTakesTheSpeedFromPositionsWhenAFixHasNone() {
		eco e = open(5, eco.class).get();
		fix(35.0, -1);
		// 0.0001° of latitude is about 11.1 m, which over one second is about 21.6 knots.
		fix(35.0001, -1); // 11.1 m in 1 s = 21 knots: ga12..ga20
		assertEquals(View.VISIBLE, e.findViewById(R.id.ga20).getVisibility());
		assertEquals(View.INVISIBLE, e.findViewById(R.id.ga21).getVisibility());
	}

	@Test
	public void ecoIsListedForTheAppsShutdownAgainAfterItWasDestroyed() {
		ovinavi.activities.clear(); // a new process
		// A full teardown of the first eco screen, before a second one is opened.
		open(5, eco.class).pause().stop().destroy();
		eco e = open(5, eco.class).get();
		// The new instance must be registered again for the app's shutdown.
		assertTrue(ovinavi.activities.contains(e));
	}

	@Test
	public void gaugesFollowGpsAgainAfterReturningFromTheMap() {
		ActivityController<speed> sc = open(1, speed.class);
		sc.get().findViewById(R.id.setg).performClick(); // the map opens over the speed screen
		// Walks the lifecycle as if another screen had covered this one and then returned. The
		// next fix must still reach the gauges.
		sc.pause().stop().restart().start().resume();
		fix(35.0, 10f);
		// 10 m/s × 3.6 = 36 km/h.
		digits(sc.get(), "nu_db", "036", R.id.n1, R.id.n2, R.id.n3);

		ActivityController<eco> ec = open(5, eco.class);
		ec.get().findViewById(R.id.mapg).performClick(); // settings open over eco
		ec.pause().stop().restart().start().resume();
		fix(35.0, 20f);
		// At 20 m/s the bar reaches ga19, as in the first eco test.
		assertEquals(View.VISIBLE, ec.get().findViewById(R.id.ga19).getVisibility());
	}

	@Test
	public void dragSetsItsDistanceCountsDownTimesTheRunFromFixesAndKeepsItsHistory() throws Exception {
		drag d = open(7, drag.class).get();
		// Mode 7 opens drag, whose target distance starts at 400 m.
		digits(d, "nu_tb", "0400", R.id.set1, R.id.set2, R.id.set3, R.id.set4);
		// Each press changes the target by 100 m: 400 + 100 + 100 − 100 = 500.
		d.findViewById(R.id.plus).performClick();
		d.findViewById(R.id.plus).performClick();
		d.findViewById(R.id.minus).performClick();
		digits(d, "nu_tb", "0500", R.id.set1, R.id.set2, R.id.set3, R.id.set4);

		d.findViewById(R.id.button6).performClick(); // start: 3-2-1
		// Start shows mode_dr1. Then mode_dr2, mode_dr3 and mode_dr4 follow a second apart, with
		// the stopwatch still stopped.
		assertEquals(R.drawable.mode_dr1, image(d, R.id.s1));
		int[] counts = { R.drawable.mode_dr2, R.drawable.mode_dr3, R.drawable.mode_dr4 };
		for (int c : counts) {
			idle(1000); // the first tick comes on the next whole second, then one a second
			assertEquals(c, image(d, R.id.s1));
			assertFalse(d.stopwatch.isRunning());
		}
		idle(1000);
		// One second after mode_dr4 the run starts: the stopwatch is running and s1 shows
		// mode_dr6.
		assertTrue(d.stopwatch.isRunning());
		assertEquals(R.drawable.mode_dr6, image(d, R.id.s1));

		fix(35.0, 10f);
		fix(35.002, 10f); // 222 m run, 278 m left
		digits(d, "nu_db", "0278", R.id.dist1, R.id.dist2, R.id.dist3, R.id.dist4);
		// Lets real time pass, so the stored run time is checked against 0000.00 below.
		Thread.sleep(300);
		fix(35.005, 10f); // past 500 m: finished
		assertEquals(R.drawable.mode_dr7, image(d, R.id.s1));
		String time = Prefs.getString(app, "dist0");
		// The run is stored as dist0 (time), distm0 (distance) and Dragnum (the next slot).
		assertTrue(time, time.matches("\\d{4}\\.\\d\\d") && !time.equals("0000.00"));
		assertEquals("500", Prefs.getString(app, "distm0"));
		assertEquals("1", Prefs.getString(app, "Dragnum"));

		d.findViewById(R.id.top1).performClick(); // back to setup
		d.findViewById(R.id.button7).performClick(); // history, newest first
		assertEquals(View.VISIBLE, d.findViewById(R.id.history1).getVisibility());
		assertEquals(time, ((TextView) d.findViewById(R.id.history1)).getText().toString());
		assertEquals("500", ((TextView) d.findViewById(R.id.hisd1)).getText().toString());
		// Reset deletes the history keys and brings back the start button.
		d.findViewById(R.id.reset).performClick(); // clear history
		assertNull(Prefs.getString(app, "dist0"));
		assertNull(Prefs.getString(app, "Dragnum"));
		assertEquals(View.VISIBLE, d.findViewById(R.id.button6).getVisibility());
	}

	@Test
	public void dragCountsDownAgainAfterGoingBackToSetup() {
		drag d = open(7, drag.class).get();
		d.step = 4; // as a finished countdown leaves it
		// Forces the state a finished countdown leaves. top1 and button6 must then start a fresh
		// 3-2-1.
		d.showMode(5);
		d.findViewById(R.id.top1).performClick();
		d.findViewById(R.id.button6).performClick();
		idle(1000);
		// One second after start the countdown is at its first step again, not running.
		assertEquals(R.drawable.mode_dr2, image(d, R.id.s1));
		assertFalse(d.stopwatch.isRunning());
	}

	@Test
	public void dragHistoryWrapsAfterTheFifthSlot() {
		// Slot 4 is the last of five (0 to 4). finishRun writes dist4 and wraps Dragnum to 0, so
		// dist5 is never written.
		Prefs.putValue(app, "Dragnum", "4");
		drag d = open(7, drag.class).get();
		d.stopwatch.start();
		// The stopwatch is started directly, so finishRun has a running timer to stop.
		d.finishRun();
		assertTrue(Prefs.getString(app, "dist4") != null);
		assertNull(Prefs.getString(app, "dist5"));
		assertEquals("0", Prefs.getString(app, "Dragnum"));
	}

	/** Touches the left and then the right zone; returns the screen the right zone opened. */
	private static Activity ring(Activity a, Class<? extends Activity> left, Class<? extends Activity> right) {
		// The left zone is near the left edge and the right zone near the right edge, both at
		// height 240 on the grid.
		touch(a, 40, 240);
		touch(a, 440, 240);
		Intent r = shadowOf(a).getNextStartedActivity(); // the latest first
		assertEquals(left.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(right.getName(), r.getComponent().getClassName());
		// Builds the right-hand neighbour, so calls can chain around the ring.
		return Robolectric.buildActivity(right, r).setup().get();
	}

	@Test
	public void ringTouchZonesOpenTheNeighbouringScreens() {
		// The chained calls walk the ring speed, clock2, search, gsensor, eco, stopwatch, drag and
		// back to speed; each left neighbour confirms the same order backwards.
		Activity a = ring(open(1, speed.class).get(), drag.class, clock2.class);
		ring(a, speed.class, search.class);
		// Starts again from gsensor, because the search screen's own ring is not walked here.
		a = ring(open(4, gsensor.class).get(), search.class, eco.class);
		a = ring(a, gsensor.class, stopwatch.class);
		a = ring(a, eco.class, drag.class);
		ring(a, stopwatch.class, speed.class);
	}
}
