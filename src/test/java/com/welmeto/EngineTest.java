/*
 * Tests the alert engine end to end: a TestDatabase of map points is written, Main is started
 * fresh and then in meter mode 1, and simulated GPS fixes drive the engine. Every raw sound that a
 * media player prepares is recorded by its resource name, so a test compares the exact order of
 * voices played. The sign and cancel views are checked on Main. The sound player's static ring
 * cursors and the static activity list are reset before each test, as a new process would start
 * them.
 */
package com.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Alert engine and voice ring, driven through Main started as SplashHandler starts it. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	/**
	 * The application Robolectric created; its session exposes the database, the current mode and
	 * the heading ring that the tests drive.
	 */
	private final ovinavi app = (ovinavi) RuntimeEnvironment.getApplication();
	private final LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	/**
	 * Names of the raw sounds, in the order their players were prepared.
	 */
	private final List<String> played = new ArrayList<String>();
	/**
	 * Fix timestamp in ms, raised by 1000 for each fix so consecutive fixes are one second apart.
	 */
	private long fixTime = 1000000L;

	@Before
	public void host() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Map<DataSource, String> names = new HashMap<DataSource, String>();
		// Maps the URI each raw resource is played from to its field name, so played records names
		// such as m504 rather than data sources.
		for (Field f : R.raw.class.getFields())
			names.put(DataSource.toDataSource("android.resource://com.welmeto/" + f.getInt(null)), f.getName());
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played.add(names.get(ds));
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		// The ring cursors are static; a new process starts them at 0.
		SoundPlayer.position = SoundPlayer.oldPosition = SoundPlayer.headPosition = 0;
		ovinavi.activities.clear();
	}

	/** Starts Main as SplashHandler does, waits for the database, then opens the meter screen 1. */
	private Main start() throws Exception {
		Robolectric.buildActivity(Main.class, new Intent(app, Main.class).putExtra("splash", 1)).setup();
		// Polls until the camera database and its entry 645 are loaded, at most 250 × 20 ms = 5 s,
		// since the load does not run on the test thread.
		for (int i = 0; i < 250 && (app.session.cameraDb == null || app.session.cameraDb.entries[645] == null); i++)
			Thread.sleep(20);
		// Mode 1 is passed in "data", as a meter screen's back button passes it.
		return Robolectric.buildActivity(Main.class, new Intent(app, Main.class).putExtra("data", 1)).setup().get();
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Drives north at 79 km/h: a first fix (which also speaks the date), then one 11 m further. */
	private void approach() {
		fix(35.5000);
		played.clear();
		// 0.0001 degrees of latitude is about 11 m north, and the fix comes 1 s later; at 22 m/s
		// that is 79.2 km/h.
		fix(35.5001);
	}

	private void fix(double lat) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(139.25);
		l.setSpeed(22f);
		l.setTime(fixTime += 1000);
		// Stamped with the current elapsed time, as a live fix would be.
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(gps).simulateLocation(l);
		// Runs the looper for 1 s, so the fix is handled and any voices it triggers are prepared.
		idle(1000);
	}

	@Test
	public void pointAheadPlaysItsVoiceAndShowsItsSign() throws Exception {
		// A highway camera of type 2 about 590 m north, watching northbound traffic.
		new TestDatabase().add(MapPointKind.HIGHWAY_END, 2, 100, 355054, 1392500, 315, 45).write();
		Main main = start();
		approach();
		// The exact voices for this point, in the order they are played.
		assertEquals("[m504, m091, m097, m115, m198]", played.toString());
		assertEquals(1, app.session.currentMode);
		View sign = main.findViewById(R.id.warm);
		assertEquals(View.VISIBLE, sign.getVisibility());
		assertEquals(R.drawable.war_k3, shadowOf(sign.getBackground()).getCreatedFromResId());
		View cancel = main.findViewById(R.id.bar2); // over the sign, showing only its word
		assertEquals(View.VISIBLE, cancel.getVisibility());
		assertNull(cancel.getBackground());
		idle(6000); // level 5 is not held: the display falls back
		assertEquals(View.INVISIBLE, sign.getVisibility());
	}

	@Test
	public void commaLocaleAndLatitudeBelowTenStillAlert() throws Exception {
		// A phone set to German writes 9,5; below 10 degrees the latitude has one digit less.
		Locale before = Locale.getDefault();
		// A German default locale writes decimals with a comma.
		Locale.setDefault(Locale.GERMANY);
		try {
			// 95054 is 9.5054 degrees in the database's scale of degrees × 10 000: five digits
			// where 35.5054 needs six.
			new TestDatabase().add(MapPointKind.HIGHWAY_END, 2, 100, 95054, 1392500, 315, 45).write();
			start();
			fix(9.5000);
			played.clear();
			fix(9.5001);
			assertEquals("[m504, m091, m097, m115, m198]", played.toString());
		} finally {
			// Restored, so later tests in the same JVM run in the usual locale.
			Locale.setDefault(before);
		}
	}

	@Test
	public void kindSwitchedOffStaysSilent() throws Exception {
		new TestDatabase().add(MapPointKind.HIGHWAY_END, 2, 100, 355054, 1392500, 315, 45).write();
		Prefs.putString(app, "Set2", "1"); // settings stored by an earlier run: highway alert off
		Prefs.putString(app, "Set3", "3"); // all roads
		Prefs.putString(app, "Set11", "1");
		start();
		approach();
		assertEquals("[]", played.toString());
		// No voice, and the mode stays 0, the value with no alert shown.
		assertEquals(0, app.session.currentMode);
	}

	@Test
	public void policeChimeFollowsThePoliceSetting() throws Exception {
		new TestDatabase().add(MapPointKind.POLICE_END, 0, 0, 355030, 1392500, 0, 0).write();
		start();
		app.setSetting(10, 1); // car alert off, police (Set20) left at level 3: chime sSet2
		approach();
		assertEquals("[m505, m091, m179, m198, m199]", played.toString());
	}

	@Test
	public void ringWrapsAndModeCodesSwitchTheMode() throws Exception {
		new TestDatabase().write();
		Main main = start();
		// Fills the ring with 1 until its index reaches 62, so the three values pushed later are
		// written from that position on.
		while (app.session.headRing.index != 62)
			app.session.pushHeading(1);
		app.session.notifyApp();
		// Lets everything the filling triggered play out before the record is cleared.
		idle(8000);
		played.clear();
		app.session.pushHeading(726);
		app.session.pushHeading(1);
		app.session.pushHeading(3);
		app.session.notifyApp();
		idle(1000);
		assertEquals("[m001, m003]", played.toString());
		// The pushed codes switch the session to mode 26, shown with the war_k22 sign.
		assertEquals(26, app.session.currentMode);
		assertEquals(R.drawable.war_k22, shadowOf(main.findViewById(R.id.warm).getBackground()).getCreatedFromResId());
	}
}
