/*
 * Drives the map, search and route-point map screens under Robolectric. Each test first starts
 * Main with the splash extra and waits for the camera database to load, then builds the screens
 * from the intents their buttons fire. setUp resets process-wide state and writes a small point
 * table, so every test starts from the same static flags and data. GPS fixes go through the shadow
 * LocationManager and the main looper is idled after each one, so the screens' listeners have run
 * before the assertions read overlays, drawables and session state.
 */
package com.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowZoomButtonsController;

/**
 * The map screen (smap), the route-point map (smapw) and search, each started behind the licence as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * The Robolectric application. startMain casts it to ovinavi to reach the shared session.
	 */
	private Application app;
	/**
	 * Shadowed location service. fix() pushes simulated GPS locations through it.
	 */
	private LocationManager locationManager;
	/**
	 * Timestamp base for simulated fixes. Each fix() call advances it by 1000, so consecutive
	 * fixes are one second apart.
	 */
	private long time = 1700000000000L;

	@Before
	public void setUp() throws Exception {
		// Pins the default locale, so screens that format numbers or choose resources by locale
		// behave the same on every host.
		Locale.setDefault(Locale.US);
		// Every media source reports a 200 ms duration with no preparation delay, so announcements
		// finish once the looper is idled.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		app = RuntimeEnvironment.getApplication();
		// Grants these permissions up front, so the screens never stop at a runtime permission
		// request.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.READ_PHONE_STATE);
		// A new process: the sound player's static ring positions and flags start over.
		SoundPlayer.volumeLowered = false;
		SoundPlayer.position = 0;
		SoundPlayer.oldPosition = 0;
		SoundPlayer.headPosition = 0;
		// Static, so without this the list would keep activities from earlier tests in the same
		// JVM.
		ovinavi.activities.clear();
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Without an enabled GPS provider the simulated fixes would not reach the screens'
		// listeners.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// A police point and a northbound city camera just north of the fixes below, and points
		// further south (a section's last record is never scanned).
		new TestDatabase().add(MapPointKind.POLICE_END, 0, 0, 356820, 1397671, 0, 0)
				.add(MapPointKind.POLICE_END, 0, 0, 356700, 1397671, 0, 0)
				.add(MapPointKind.POLICE_END, 0, 0, 350000, 1397671, 0, 0)
				.add(MapPointKind.CITYWAY_END, 1, 0, 356825, 1397671, 315, 45)
				.add(MapPointKind.CITYWAY_END, 1, 0, 350000, 1397671, 315, 45).write();
	}

	/** Main's map button, first fix, zoom, speed, markers, alert panel, home button. */
	@Test
	public void mapScreenFromMainMenu() throws Exception {
		// Opens the map the way Main's map button does, after the licence path in startMain.
		smap map = openMap();
		MapView mapView = (MapView) map.findViewById(R.id.mapview);
		// The map starts at zoom 18.
		assertEquals(18, mapView.getZoomLevel());

		// First fix at 20 m/s.
		fix(35.6800, 139.7671, 20f);
		// GeoPoint is in microdegrees, so 35.6800, 139.7671 becomes 35680000, 139767100.
		assertEquals(new GeoPoint(35680000, 139767100), mapView.getMapCenter());
		// 20 m/s is 72 km/h
		assertDigits(map, R.drawable.nu_tb0, R.drawable.nu_tb7, R.drawable.nu_tb2);

		// the built-in zoom buttons keep the zoom within 16 to 20
		ShadowZoomButtonsController zoom = Shadow.extract(mapView.getZoomButtonsController());
		// Four zoom-ins from 18 would go past 20 if unclamped; only the first two take effect.
		for (int i = 0; i < 4; i++)
			zoom.simulateZoomInButtonClick();
		assertEquals(20, mapView.getZoomLevel());
		// Six zoom-outs from 20 would reach 14; the level stops at 16.
		for (int i = 0; i < 6; i++)
			zoom.simulateZoomOutButtonClick();
		assertEquals(16, mapView.getZoomLevel());

		// the POI search runs on every ninth fix; driving north towards the points
		for (int i = 1; i <= 9; i++)
			fix(35.6800 + i * 0.00005, 139.7671, 20f);
		// Nine more fixes, each 0.00005° further north, end at 35.68045. That is still south of
		// the police point at 35.6820.
		GeoPoint police = null;
		// Keeps the first item of the last non-empty MarkerOverlay in the list.
		for (Overlay overlay : mapView.getOverlays())
			if (overlay instanceof MarkerOverlay && ((MarkerOverlay) overlay).size() > 0)
				police = ((MarkerOverlay) overlay).getItem(0).getPoint();
		// The first POLICE_END record (356820, 1397671) scaled by 100 into microdegrees.
		assertEquals(new GeoPoint(35682000, 139767100), police);

		// the engine's alert redraws the panel once its announcement has played: the sign is shown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// After ten seconds of looper time the announcement has completed, so the session's
		// currentMode is no longer 0.
		assertTrue("mode " + map.app.session.currentMode, map.app.session.currentMode != 0);
		assertEquals(View.VISIBLE, map.findViewById(R.id.dn0).getVisibility());

		// The home button starts Main with extra map=1 and finishes the map screen.
		map.findViewById(R.id.button1).performClick();
		Intent home = shadowOf(map).getNextStartedActivity();
		assertEquals(Main.class.getName(), home.getComponent().getClassName());
		assertEquals(1, home.getIntExtra("map", 0));
		assertTrue(map.isFinishing());
	}

	/** Search from the ring, its buttons, and smapw with its markers. */
	@Test
	public void searchScreenOpensEachDestination() throws Exception {
		// Waits for the camera database first, so the search screen has data to show.
		startMain();
		// Reaches the search screen through clock2's button1, as the ring does.
		clock2 clock = Robolectric.buildActivity(clock2.class, new Intent(app, clock2.class)).setup().get();
		clock.findViewById(R.id.button1).performClick();
		Intent toSearch = shadowOf(clock).getNextStartedActivity();
		search screen = Robolectric.buildActivity(search.class, toSearch).setup().get();
		// Before any fix, n2 is hidden and n3 shows nu_tb5. m9 shows kyo_gps1 until a fix arrives,
		// then kyo_gps2.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.n2).getVisibility());
		assertEquals(R.drawable.nu_tb5, backgroundOf(screen, R.id.n3));
		assertEquals(R.drawable.kyo_gps1, backgroundOf(screen, R.id.m9));
		fix(35.6800, 139.7671, 20f);
		assertEquals(R.drawable.kyo_gps2, backgroundOf(screen, R.id.m9));

		// Parallel arrays: buttons[i] must start screens[i]. For example, button2 opens smap and
		// button8 opens speed.
		int[] buttons = { R.id.button1, R.id.button2, R.id.setg, R.id.button4, R.id.button7, R.id.button8 };
		Class<?>[] screens = { Main.class, smap.class, set.class, set.class, Main.class, speed.class };
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
		// button5 toggles the static volumeLowered flag, whatever its starting value.
		boolean lowered = SoundPlayer.volumeLowered;
		screen.findViewById(R.id.button5).performClick();
		assertEquals(!lowered, SoundPlayer.volumeLowered);

		// Back asks first, and Yes closes the screen
		search exiting = Robolectric.buildActivity(search.class, toSearch).setup().get();
		// A second search instance, so the first one can still be used for the map button below.
		exiting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(exiting.isFinishing());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's positive click finishes the activity through a posted task, so the looper
		// must run before isFinishing turns true.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exiting.isFinishing());

		// nothing in the app sets scannerMode; with it, the map button opens the route-point map
		screen.app.session.settings.scannerMode = 1;
		// With scannerMode 1 the map button opens smapw instead of smap.
		screen.findViewById(R.id.mapg).performClick();
		Intent toScanner = shadowOf(screen).getNextStartedActivity();
		assertEquals(smapw.class.getName(), toScanner.getComponent().getClassName());
		smapw route = Robolectric.buildActivity(smapw.class, toScanner).setup().get();
		// next to the first point of the built-in table (44.7672, 142.0564)
		fix(44.7672, 142.0564, 20f);
		fix(44.7673, 142.0564, 20f);
		MapView mapView = (MapView) route.findViewById(R.id.mapview);
		int markers = 0;
		for (Overlay overlay : mapView.getOverlays())
			if (overlay instanceof MarkerOverlay)
				markers++;
		// the route points plus the two "me" markers
		assertTrue("markers " + markers, markers > 2);
		// Overlay 1 carries the first point of the built-in table, in microdegrees.
		assertEquals(new GeoPoint(44767200, 142056400), ((MarkerOverlay) mapView.getOverlays().get(1)).getItem(0).getPoint());
		// the "me" marker sits at the last fix
		Overlay me = mapView.getOverlays().get(mapView.getOverlays().size() - 1);
		assertEquals(new GeoPoint(44767300, 142056400), ((MarkerOverlay) me).getItem(0).getPoint());
	}

	/** Display mode 2 (highway only) without the route package installed: button2 opens the map. */
	@Test
	public void searchMapButtonOpensTheMapWithoutTheRoutePackage() throws Exception {
		startMain();
		// Set3 "2" selects display mode 2. With no route package installed, button2 still goes to
		// smap.
		Prefs.putString(app, "Set3", "2");
		search screen = Robolectric.buildActivity(search.class, new Intent(app, search.class)).setup().get();
		screen.findViewById(R.id.button2).performClick();
		assertEquals(smap.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** smapw started as the framework starts it: one set of markers, the kind's colour from its setting. */
	@Test
	public void routeMapRedrawsItsMarkersAndSign() throws Exception {
		// Set11 chooses the camera kind's marker colour.
		Prefs.putString(app, "Set2", "1");
		Prefs.putString(app, "Set11", "4"); // yellow
		startMain();
		smapw route = Robolectric.buildActivity(smapw.class, new Intent(app, smapw.class)).setup().get();
		MapView mapView = (MapView) route.findViewById(R.id.mapview);
		// driving north towards the city camera (smapw shifts the fix to the old datum for the engine)
		fix(35.6833, 139.7639, 20f);
		// Twelve more fixes must redraw the markers without adding overlays, so the count stays
		// the same.
		int overlays = mapView.getOverlays().size();
		for (int i = 1; i <= 12; i++)
			fix(35.6833 + i * 0.00005, 139.7639, 20f);
		assertEquals(overlays, mapView.getOverlays().size());
		// the city camera's alert plays, and the next fix redraws the panel
		for (int k = 0; k < 15 && route.routeState.currentMode != 2; k++) {
			// Gives the alert up to 15 rounds of one second of looper time plus one fix, until the
			// mode becomes 2 and the panel is redrawn.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			fix(35.6840, 139.7639, 20f);
		}
		assertEquals(2, route.routeState.currentMode);
		// Mode 2 shows imageView2 with the wed_ky sign.
		assertEquals(View.VISIBLE, route.findViewById(R.id.imageView2).getVisibility());
		assertEquals(R.drawable.wed_ky, backgroundOf(route, R.id.imageView2));
	}

	/** Paused map screens leave the fixes alone, and follow them again once resumed. */
	@Test
	public void pausedMapsStopTheirLocationOverlay() throws Exception {
		// Both map screens get the same fixes. Pausing must stop their location overlays from
		// following them.
		Main main = startMain();
		main.findViewById(R.id.setg).performClick();
		ActivityController<smap> map = Robolectric.buildActivity(smap.class, shadowOf(main).getNextStartedActivity()).setup();
		ActivityController<smapw> route = Robolectric.buildActivity(smapw.class, new Intent(app, smapw.class)).setup();
		fix(35.6800, 139.7671, 20f);
		GeoPoint before = map.get().locationOverlay.getMyLocation();
		// Pause both before the fix 0.01° further north, so neither overlay moves.
		map.pause();
		route.pause();
		fix(35.6900, 139.7671, 20f);
		assertEquals(before, map.get().locationOverlay.getMyLocation());
		assertEquals(before, route.get().myLocationOverlay.getMyLocation());
		// After resume, a fix at the same point moves both overlays away from the earlier
		// position.
		map.resume();
		route.resume();
		fix(35.6900, 139.7671, 20f);
		assertFalse(before.equals(map.get().locationOverlay.getMyLocation()));
		assertFalse(before.equals(route.get().myLocationOverlay.getMyLocation()));
	}

	/** A car alert frame from the unit shows the car icon, which goes back to blank after 30 s. */
	@Test
	public void carAlertFromUnitResetsAfterThirtySeconds() throws Exception {
		smap map = openMap();
		// Unit frame for a car alert. The test expects the car icon after the following fixes.
		map.handleBluetoothPacket(new byte[] { (byte) 0xA0, 0x02, 0x01, 0x01, 0x00, 0x00 });
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// the fixes that follow feed the engine, which redraws the panel
		fix(35.6800, 139.7671, 20f);
		fix(35.6801, 139.7671, 20f);
		// The icon appears once two fixes have driven the engine's redraw.
		assertEquals(R.drawable.kyo_car_r, backgroundOf(map, R.id.dp3));
		// Thirty seconds of looper time reset the icon to kyo_car_b and the session counter to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(R.drawable.kyo_car_b, backgroundOf(map, R.id.dp3));
		assertEquals(0, map.app.session.counter);
	}

	/** Unit category 09 follows its own switch, Set24, as its sign does; category 10 follows Set25. */
	@Test
	public void unitCategory09FollowsSetting24() throws Exception {
		// Set24 "1" switches category 09 off.
		Prefs.putString(app, "Set2", "1");
		Prefs.putString(app, "Set24", "1"); // off; Set25 stays on
		smap map = openMap();
		map.handleBluetoothPacket(new byte[] { (byte) 0xA0, 0x02, 0x09, 0x01, 0x00, 0x00 });
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Category 09 is ignored, so the mode stays 0.
		assertEquals(0, map.app.session.currentMode);
		map.handleBluetoothPacket(new byte[] { (byte) 0xA0, 0x02, 0x10, 0x01, 0x00, 0x00 });
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Category 10 is still on and sets mode 22.
		assertEquals(22, map.app.session.currentMode);
	}

	/** Opens smap as Main's map button does. */
	private smap openMap() throws Exception {
		// Also checks that setg really targets smap.
		Main main = startMain();
		main.findViewById(R.id.setg).performClick();
		Intent toMap = shadowOf(main).getNextStartedActivity();
		assertEquals(smap.class.getName(), toMap.getComponent().getClassName());
		return Robolectric.buildActivity(smap.class, toMap).setup().get();
	}

	/**
	 * Starts Main with the splash extra, as the licence path does, then polls up to 200 × 20 ms (4
	 * s) until the session's camera database is loaded through entry 645. It fails if the entry is
	 * still null after that.
	 */
	private Main startMain() throws Exception {
		Main main = Robolectric.buildActivity(Main.class, new Intent(app, Main.class).putExtra("splash", 1)).setup().get();
		AppState session = ((ovinavi) app).session;
		for (int i = 0; i < 200 && (session.cameraDb == null || session.cameraDb.entries[645] == null); i++)
			Thread.sleep(20);
		assertNotNull(session.cameraDb.entries[645]);
		return main;
	}

	/**
	 * Builds a GPS fix with accuracy 5 m and a time one second after the previous fix. It
	 * simulates the fix and idles the main looper, so callbacks posted by the screens run before
	 * the test continues.
	 */
	private void fix(double lat, double lon, float speed) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setSpeed(speed);
		location.setAccuracy(5f);
		// Both clocks come from the same counter, so wall time and elapsed-realtime stay in step.
		location.setTime(time += 1000);
		location.setElapsedRealtimeNanos(time * 1000000L);
		shadowOf(locationManager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the resource id the view's background drawable was created from. The view must be an
	 * ImageView.
	 */
	private static int backgroundOf(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	/**
	 * Checks the three speed digits. For 72 km/h: mn1 is nu_tb0, mn2 is nu_tb7, mn3 is nu_tb2.
	 */
	private static void assertDigits(Activity activity, int hundreds, int tens, int ones) {
		assertEquals(hundreds, backgroundOf(activity, R.id.mn1));
		assertEquals(tens, backgroundOf(activity, R.id.mn2));
		assertEquals(ones, backgroundOf(activity, R.id.mn3));
	}
}
