/*
 * Robolectric tests of the floating overlay and the cancel dialog. Each test starts Main as a
 * fresh start and feeds the GPS shadow two northbound fixes towards the single highway record
 * written in setup. It then reads drawables, window views, played sounds and started intents
 * through shadows. Setup also resets SoundPlayer's static cursors and the activity list, and
 * shifts the default zone to local noon. The after step restores the zone, which is shared by the
 * whole process.
 */
package com.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/** The always-on-top overlay and the cancel dialog, behind the licence. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

	private final ovinavi app = (ovinavi) RuntimeEnvironment.getApplication();
	private final LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	/**
	 * Every data source the shadow media player was given, in order; played() looks up voice files
	 * in it.
	 */
	private final List<DataSource> played = Collections.synchronizedList(new ArrayList<DataSource>());
	/**
	 * Each fix adds 1000 first, so the two fixes carry 1,001,000 and 1,002,000 ms, one second
	 * apart.
	 */
	private long fixTime = 1000000L;
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void host() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.SYSTEM_ALERT_WINDOW);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		// A new process at noon: the ring cursors start at 0, no screen is listed, no time greeting.
		SoundPlayer.position = SoundPlayer.oldPosition = SoundPlayer.headPosition = 0;
		ovinavi.activities.clear();
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Makes the local hour 12: at 09 UTC, floorMod(15, 24) - 12 = 3 gives GMT+3, and at 20 UTC
		// it gives GMT-8.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", Math.floorMod(24 - utc, 24) - 12)));
		// One northbound highway camera 54 units (about 600 m) north of the second fix.
		new TestDatabase().add(MapPointKind.HIGHWAY_END, 1, 100, 356866, 1397671, 315, 45).write();
	}

	@After
	public void clock() {
		TimeZone.setDefault(zone);
	}

	/** Starts Main as SplashHandler does: a fresh start. */
	private ActivityController<Main> main() {
		// The splash extra marks a fresh start, and 10 s of looper time run what Main queued
		// during setup.
		ActivityController<Main> c = Robolectric.buildActivity(Main.class, new Intent(app, Main.class).putExtra("splash", 1)).setup();
		idle(10000);
		return c;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Drives north at 80 km/h to the camera: two fixes, so the course is known. */
	private void driveToCamera() {
		// 356800 and 356812 in the database's units share one longitude, so the course is due
		// north with the camera ahead.
		for (double lat : new double[] { 35.6800, 35.6812 }) {
			Location l = new Location(LocationManager.GPS_PROVIDER);
			l.setLatitude(lat);
			l.setLongitude(139.7671);
			l.setTime(fixTime += 1000);
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			// 22.3 m/s is 80.28 km/h, which the overlay shows as the digits 0, 8, 0.
			l.setSpeed(22.3f);
			shadowOf(gps).simulateLocation(l);
			idle(1000);
		}
	}

	private boolean played(int code) {
		// The raw file is named by the zero-padded code, so 504 gives m504. The URI uses the
		// numeric id, so it matches only sources the app gives in that form.
		int id = app.getResources().getIdentifier(String.format("m%03d", code), "raw", app.getPackageName());
		return played.contains(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id));
	}

	private static int image(View root, int id) {
		return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
	}

	@Test
	public void overlayShowsSpeedAndAlertMovesAndItsButtonReturnsToTheApp() {
		ActivityController<Main> c = main();
		c.get().findViewById(R.id.button2).performClick();
		Intent start = shadowOf(c.get()).getNextStartedService();
		assertEquals(AlwaysOnTopService.class.getName(), start.getComponent().getClassName());
		// Main is torn down first, so the overlay runs with no activity shown. create() runs only
		// onCreate, which must already have added rootView.
		c.pause().stop().destroy();
		ServiceController<AlwaysOnTopService> s = Robolectric.buildService(AlwaysOnTopService.class, start).create();
		AlwaysOnTopService overlay = s.get();
		View root = overlay.rootView;
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(root));

		driveToCamera();
		assertEquals(R.drawable.nu_tb0, image(root, R.id.mn1));
		assertEquals(R.drawable.nu_tb8, image(root, R.id.mn2));
		assertEquals(R.drawable.nu_tb0, image(root, R.id.mn3));
		assertEquals(R.drawable.kyo_gps2, image(root, R.id.imageView4));
		// The engine's highway alert: its sign, colour frame and the counter 0100.
		assertEquals(View.VISIBLE, root.findViewById(R.id.dn0).getVisibility());
		assertEquals(R.drawable.wed_k5, image(root, R.id.dn0));
		assertEquals(R.drawable.wed_kr, image(root, R.id.imageView2));
		int[] counter = { R.id.imageView0, R.id.ImageView01, R.id.ImageView02, R.id.ImageView03 };
		int[] digits = { R.drawable.nu_tb0, R.drawable.nu_tb1, R.drawable.nu_tb0, R.drawable.nu_tb0 };
		for (int i = 0; i < 4; i++)
			assertEquals(digits[i], image(root, counter[i]));

		root.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 100));
		root.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 230, 150));
		// The drag from (200, 100) to (230, 150) moves the window by the pointer's difference, 30
		// and 50, from an origin of 0, 0.
		WindowManager.LayoutParams moved = (WindowManager.LayoutParams) root.getLayoutParams();
		assertEquals(30, moved.x);
		assertEquals(50, moved.y);

		root.findViewById(R.id.button1).performClick();
		// button1 stops the service itself, and destroying it must then remove its view from the
		// window manager.
		assertTrue(shadowOf(overlay).isStoppedBySelf());
		s.destroy();
		assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(root));
		// The overlay returns through SplashActivity, which passes map = 1 on to the Main it
		// starts.
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, back).setup().get();
		Intent toMain = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main.class.getName(), toMain.getComponent().getClassName());
		assertEquals(1, toMain.getIntExtra("map", 0));
	}

	@Test
	public void overlayStoppedFromOutsideReleasesTheGps() {
		main();
		// Stopped without its button, as the phone's running-services Stop does.
		ServiceController<AlwaysOnTopService> s = Robolectric.buildService(AlwaysOnTopService.class).create();
		assertTrue(shadowOf(gps).getLocationUpdateListeners().contains(s.get().locationListener));
		// Only onDestroy runs here, so the GPS listener must be removed there and not only on the
		// button path.
		s.destroy();
		assertFalse(shadowOf(gps).getLocationUpdateListeners().contains(s.get().locationListener));
	}

	@Test
	public void cancelDialogOkDropsTheQueuedVoicesAndCancelCloses() {
		Main main = main().get();
		// Voices of 3 s, so the alert's sequence is still playing when the dialog opens.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(3000, 0);
		});
		driveToCamera();
		// The first fix's date announcement plays before the alert's voices.
		for (int i = 0; i < 30 && !played(504); i++)
			idle(1000);
		// Up to 30 s of looper time are allowed for the announcement; voice 198 has not started,
		// so it is still queued.
		assertTrue(played(504));
		assertFalse(played(198));
		main.findViewById(R.id.bar2).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CancelDialLog.class.getName(), open.getComponent().getClassName());
		CancelDialLog dialog = Robolectric.buildActivity(CancelDialLog.class, open).setup().get();
		// OK shows a progress dialog while the queue is dropped. After 10 s of looper time voice
		// 198 has still not played, and the dialog has finished.
		dialog.findViewById(R.id.ok).performClick();
		assertTrue(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
		idle(10000);
		assertFalse(played(198));
		assertTrue(dialog.isFinishing());

		// A second dialog built from the same intent checks Cancel: it does not finish at once,
		// but does within 500 ms.
		dialog = Robolectric.buildActivity(CancelDialLog.class, open).setup().get();
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isFinishing());
		idle(500);
		assertTrue(dialog.isFinishing());
	}
}
