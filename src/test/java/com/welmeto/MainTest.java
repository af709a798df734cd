/*
 * Tests Main and the Bluetooth unit link the way a user meets them: a fresh start with "splash",
 * then Main reopened in a mode with "data", each earlier Main destroyed first. GPS fixes, sensor
 * events, call states and unit frames are fed through Robolectric shadows, and the fake looper
 * clock is advanced to let timed work run. Voices are checked by their raw resource URIs, and
 * images by the drawable ids views were created from. Link threads run on their own, so those
 * tests poll in real time. A SecurityManager turns the app's System.exit into a result the test
 * can check.
 */
package com.welmeto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/** Main screen and the Bluetooth unit, started behind the licence as SplashHandler does. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private final ovinavi app = (ovinavi) RuntimeEnvironment.getApplication();
	/**
	 * Prepared data sources, in order; synchronized since the Bluetooth link works on its own
	 * threads.
	 */
	private final List<DataSource> played = Collections.synchronizedList(new ArrayList<DataSource>());
	private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	private final LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	/**
	 * Fix timestamp in ms, raised by 1000 for each fix so consecutive fixes are one second apart.
	 */
	private long fixTime = 1000000L;
	/**
	 * Controller of the Main now shown, kept so the next open can destroy it first.
	 */
	private ActivityController<Main> shown;

	@Before
	public void host() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.READ_PHONE_STATE);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Registers the accelerometer and orientation sensors the tilt gauge needs in the shadow
		// sensor manager.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		// Records each source and gives it a 100 ms length with no preparation delay, so players
		// can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		// A new process: the sound player's static ring positions and flags start over.
		SoundPlayer.volumeLowered = false;
		SoundPlayer.position = 0;
		SoundPlayer.oldPosition = 0;
		SoundPlayer.headPosition = 0;
		ovinavi.activities.clear();
	}

	/**
	 * The process ends: the link threads of this test report nothing more. Left running, a link
	 * of a finished test drops later (its unit's line is collected), retries and reconnects in a
	 * later test, and its old app then moves the sound player's static ring positions there.
	 */
	@After
	public void endLink() {
		if (app.chatService != null) {
			// The handler is detached before stop, so nothing the closing link reports reaches
			// this test's app.
			app.chatService.setHandler(null);
			app.chatService.stop();
		}
	}

	/** Starts Main as SplashHandler does: a fresh start. */
	private Main start() {
		return open(new Intent(app, Main.class).putExtra("splash", 1));
	}

	/** Starts Main in a mode, as the meter screens do; the Main before it has left. */
	private Main start(int mode) {
		return open(new Intent(app, Main.class).putExtra("data", mode));
	}

	private Main open(Intent intent) {
		if (shown != null)
			shown.pause().stop().destroy();
		shown = Robolectric.buildActivity(Main.class, intent).setup();
		return shown.get();
	}

	/** Runs the step and tells whether it ended the process (System.exit, caught here). */
	private static boolean exits(Runnable step) {
		SecurityManager before = System.getSecurityManager();
		// checkExit turns System.exit into a SecurityException; checkPermission is left empty so
		// that installing and removing this manager, and everything else the step does, is
		// allowed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			step.run();
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			// The earlier manager is restored even when the step throws, so later tests can exit
			// and set managers normally.
			System.setSecurityManager(before);
		}
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A GPS fix; speed below 0 leaves it without a speed. */
	private void fix(double lat, double lon, float speed) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(fixTime += 1000);
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// A speed below 0 leaves hasSpeed false, so the app must work the speed out from distance
		// and time.
		if (speed >= 0)
			l.setSpeed(speed);
		shadowOf(gps).simulateLocation(l);
		// Runs the looper for 1 s, so the fix is handled on the main thread.
		idle(1000);
	}

	private boolean played(int code) {
		// A voice code maps to its raw file name: 1 gives m001 and 434 gives m434.
		int id = app.getResources().getIdentifier(String.format("m%03d", code), "raw", app.getPackageName());
		return played.contains(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id));
	}

	private static int image(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static void assertDigits(Activity a, String digits, String set, int... ids) {
		// One view per character: digits "072" with set nu_db expect nu_db0, nu_db7 and nu_db2 on
		// the three ids.
		for (int i = 0; i < ids.length; i++)
			assertEquals(a.getResources().getIdentifier(set + digits.charAt(i), "drawable", a.getPackageName()), image(a, ids[i]));
	}

	private static byte[] frame(int... b) {
		byte[] f = new byte[6];
		for (int i = 0; i < 4; i++)
			f[i] = (byte) b[i];
		// The fifth byte is the XOR of the first four kept to 7 bits, and the sixth stays 0. For
		// a0 02 01 01: a0^02 = a2, ^01 = a3, ^01 = a2, & 7f = 22.
		f[4] = (byte) ((f[0] ^ f[1] ^ f[2] ^ f[3]) & 0x7f);
		return f;
	}

	private static void clickButton(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(which).performClick();
		// Runs the tasks the click posted before the test checks them.
		idle(0);
	}

	@Test
	public void firstStartWritesDefaultsRunsTheIntroAndGreets() {
		Main main = start(); // the fade chain runs in the frames of the start
		// Defaults are written on the first start, before any settings screen is opened.
		assertEquals("1", Prefs.getString(app, "Set2"));
		assertEquals("7", Prefs.getString(app, "Set5"));
		assertEquals("15", Prefs.getString(app, "sSet6"));
		assertNotNull(app.session);
		// Lets the intro fade and the greeting finish before the views are checked.
		idle(3000);
		for (int id : new int[] { R.id.m4, R.id.m5, R.id.m6, R.id.button1, R.id.button5, R.id.m12, R.id.n3, R.id.speedw })
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		assertTrue(main.finishing);
		assertTrue(played(1));
	}

	@Test
	public void greetsTheEvening() {
		TimeZone zone = TimeZone.getDefault();
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// the phone's time zone puts its clock at 20 o'clock
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", Math.floorMod(32 - utc, 24) - 12)));
		try {
			start();
			idle(3000);
			assertTrue(played(434));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void opensInTheModeItIsGiven() {
		start();
		// Indexed by mode; index 0 is unused since the modes run from 1 to 7. Modes 1, 6 and 7
		// show the speed icon and digits.
		int[] icons = { 0, R.drawable.mode_sp_ukmh, R.drawable.mode_cl_u, R.drawable.mode_se_u, R.drawable.mode_g_u,
				R.drawable.mode_eco_u, R.drawable.mode_sp_ukmh, R.drawable.mode_sp_ukmh };
		int[] views = { 0, R.id.n1, R.id.cn1, R.id.sr1, R.id.gu2, R.id.gn1, R.id.n1, R.id.n1 };
		for (int mode = 1; mode < 8; mode++) {
			Main main = start(mode);
			assertEquals(icons[mode], image(main, R.id.m2));
			assertEquals(View.VISIBLE, main.findViewById(views[mode]).getVisibility());
			// Each mode is stored in Set56.
			assertEquals(String.valueOf(mode), Prefs.getString(app, "Set56"));
		}
	}

	@Test
	public void showsGpsSpeedAnnouncesTheDateAndZeroesOnALostFix() {
		Main main = start();
		idle(6000);
		fix(35.5, 139.25, 20f);
		// 20 m/s × 3.6 = 72 km/h, drawn as 072.
		assertDigits(main, "072", "nu_db", R.id.n1, R.id.n2, R.id.n3);
		assertEquals(R.drawable.kyo_gps2, image(main, R.id.m9));
		idle(3000);
		// The first fix also has the date announced, which these three voices belong to.
		assertTrue(played(3) && played(6) && played(86));

		// After 9 s with no new fix, a satellite status event makes the app treat the fix as lost.
		idle(9000);
		for (GpsStatus.Listener l : shadowOf(gps).getGpsStatusListeners())
			l.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
		assertDigits(main, "000", "nu_db", R.id.n1, R.id.n2, R.id.n3);
		assertEquals(R.drawable.kyo_gps1, image(main, R.id.m9));

		Prefs.putString(app, "speeds", "1");
		Main mph = start(1);
		fix(35.5, 139.25, 20f);
		assertEquals(R.drawable.mode_sp_umph, image(mph, R.id.m2));
		// With "speeds" set to 1, 20 m/s is about 44.7 mph, drawn as 044.
		assertDigits(mph, "044", "nu_db", R.id.n1, R.id.n2, R.id.n3);
	}

	@Test
	public void speedWithoutAGpsSpeedComesFromDistanceOverSeconds() {
		start();
		Main main = start(1);
		fix(35.5, 139.25, -1f);
		fix(35.5002, 139.25, -1f); // 22.2 m in 1 s
		// 22.2 m over 1 s is 79.9 km/h, drawn as 080.
		assertDigits(main, "080", "nu_db", R.id.n1, R.id.n2, R.id.n3);
	}

	@Test
	public void overSpeedWarnsOnce() {
		start();
		Main main = start(1);
		fix(35.5, 139.25, 30f); // 108 km/h over sSet5 5 = 100
		fix(35.5, 139.25, 30f);
		idle(1000);
		assertEquals(R.drawable.top_led2, image(main, R.id.speedw));
		int id = app.getResources().getIdentifier("m520", "raw", app.getPackageName());
		// Two fixes over the limit play m520 only once.
		assertEquals(1, Collections.frequency(played, DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id)));
	}

	@Test
	public void gpsOffPromptOpensTheLocationSettings() {
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Main main = start();
		// The prompt appears because the GPS provider is off; its positive button opens the
		// location settings.
		clickButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void connectsToTheBondedUnitAndSendsItsRank() throws Exception {
		BluetoothUnit unit = new BluetoothUnit("00:11:22:33:44:55");
		Main main = start();
		// The unit's helper waits up to 5 s of real time for the link thread to connect.
		assertTrue(unit.awaitConnection(5000));
		idle(0);
		assertTrue(app.connected);
		// The first frame sent is its rank; byte 4 is 00^04^03^00 = 07, kept to 7 bits.
		assertArrayEquals(new byte[] { 0x00, 0x04, 0x03, 0x00, 0x07, 0x00 }, unit.received());
		assertEquals(R.drawable.kyo_bt2, image(main, R.id.m10));
		idle(3000);
		assertTrue(played(464) && played(338));
	}

	@Test
	public void connectsToTheBondedUnitBesideANamelessBondedDevice() throws Exception {
		BluetoothUnit unit = new BluetoothUnit("00:11:22:33:44:55");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Also bonded: a device whose name is not known yet (getName() gives null).
		shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(adapter.getRemoteDevice("00:11:22:33:44:66"), unit.device)));
		start();
		assertTrue(unit.awaitConnection(5000));
	}

	@Test
	public void asksToTurnBluetoothOnWhenItIsOff() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		Main main = start();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
		// Bluetooth is requested with request code 2, and the result arrives back under that code.
		assertEquals(2, request.requestCode);

		BluetoothUnit unit = new BluetoothUnit("00:11:22:33:44:55"); // accepted: on, and the unit is bonded
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertTrue(unit.awaitConnection(5000));
	}

	@Test
	public void refusingBluetoothEndsTheApp() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		Main main = start();
		// Muted first, so the volume can be seen restored to 15 when the app ends.
		main.findViewById(R.id.button5).performClick(); // muted
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// Refusing makes the app call System.exit, which exits catches.
		assertTrue(exits(() -> shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null)));
		assertTrue(main.isFinishing());
		assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void aDroppedLinkIsRetried() throws Exception {
		BluetoothUnit unit = new BluetoothUnit("00:11:22:33:44:55");
		Main main = start();
		assertTrue(unit.awaitConnection(5000));
		idle(0);
		unit.send(frame(0xa0, 0x01, 0x00, 0x00)); // no visible effect; the app keeps its first byte
		idle(0);
		unit.drop();
		// The drop is reported from the link thread; the test polls up to 100 × 50 ms = 5 s and
		// idles each time so the posted status change runs.
		for (int i = 0; i < 100 && app.connected; i++) {
			Thread.sleep(50);
			idle(0);
		}
		assertFalse(app.connected);
		assertEquals(R.drawable.kyo_bt1, image(main, R.id.m10));

		// The retry waits on the fake clock; the second loop then waits in real time until a
		// second 6-byte frame has arrived.
		idle(11000);
		for (int i = 0; i < 100 && unit.received().length < 12; i++) {
			Thread.sleep(50);
			idle(0);
		}
		byte[] again = new byte[6];
		System.arraycopy(unit.received(), 6, again, 0, 6);
		// The resent rank keeps a0 as its first byte from the unit's frame: a0^04^03^00 = a7, & 7f
		// = 27.
		assertArrayEquals(new byte[] { (byte) 0xa0, 0x04, 0x03, 0x00, 0x27, 0x00 }, again);
	}

	@Test
	public void unitFramesGiveVoicesAndIcons() throws Exception {
		BluetoothUnit unit = new BluetoothUnit("00:11:22:33:44:55");
		Main main = start();
		assertTrue(unit.awaitConnection(5000));
		// Lets the greeting finish so later voices can be told apart from it.
		idle(6000);

		unit.send(frame(0xa0, 0x02, 0x01, 0x01)); // car, first detail
		idle(3000);
		assertTrue(played(242) && played(290) && played(199));
		assertEquals(R.drawable.war_k1_1, image(main, R.id.warm));
		assertEquals(R.drawable.war_br_1, image(main, R.id.war1));
		idle(5000); // the display falls back, and shows the car icon for 30 s
		assertEquals(R.drawable.kyo_car_r, image(main, R.id.dp3));
		// After 30 more seconds the car icon changes from kyo_car_r to kyo_car_b.
		idle(30000);
		assertEquals(R.drawable.kyo_car_b, image(main, R.id.dp3));

		fix(35.5, 139.25, 20f); // 72 km/h, over the approach gate of Set4 1
		unit.send(frame(0xa0, 0x03, 0x01, 0x01));
		idle(3000);
		assertTrue(played(451));
		assertEquals(R.drawable.war_k16, image(main, R.id.warm));
	}

	@Test
	public void category09FollowsSetting24() throws Exception {
		Prefs.putString(app, "Set2", "1");
		Prefs.putString(app, "Set24", "1"); // off; Set25 stays on
		BluetoothUnit unit = new BluetoothUnit("00:11:22:33:44:55");
		start();
		assertTrue(unit.awaitConnection(5000));
		idle(6000);
		unit.send(frame(0xa0, 0x02, 0x09, 0x01));
		idle(3000);
		// With Set24 off, category 0x09 stays silent, while 0x10, under Set25, still plays m258.
		assertFalse(played(258));
		unit.send(frame(0xa0, 0x02, 0x10, 0x01));
		idle(3000);
		assertTrue(played(258));
	}

	@Test
	public void modeButtonOpensTheScreenOfTheMode() {
		start();
		// Indexed by mode, like the icons above; each click also finishes the Main.
		Class<?>[] screens = { null, speed.class, clock2.class, search.class, gsensor.class, eco.class, stopwatch.class,
				drag.class };
		for (int mode = 1; mode < 8; mode++) {
			Main main = start(mode);
			main.findViewById(R.id.button1).performClick();
			assertEquals(screens[mode].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			assertTrue(main.isFinishing());
		}
	}

	@Test
	public void menuShowsMapAndSettingsButtons() {
		start();
		Main main = start(1);
		main.findViewById(R.id.button3).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.setg).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mapg).getVisibility());
		assertTrue(played(604));

		ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, setg asks first; its positive button opens the wireless
		// settings.
		shadowOf(net).setActiveNetworkInfo(null);
		main.findViewById(R.id.setg).performClick();
		clickButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED));
		main.findViewById(R.id.setg).performClick();
		assertEquals(smap.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.mapg).performClick();
		Intent settings = shadowOf(main).getNextStartedActivity();
		assertEquals(set.class.getName(), settings.getComponent().getClassName());
		// The settings screen receives the current mode, 1, in "data".
		assertEquals(1, settings.getIntExtra("data", 0));

		main.findViewById(R.id.button3).performClick();
		// button3 toggles the menu, so a second press hides it.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.setg).getVisibility());
	}

	@Test
	public void registerButtonSavesTheFixAsAUserPoint() {
		start();
		Main main = start(1);
		main.findViewById(R.id.button4).performClick();
		// With no fix, nothing is saved.
		assertNull(Prefs.getString(app, "m_lLat0")); // no fix yet
		fix(35.5, 139.25, 10f);
		fix(35.5, 139.25, 10f);
		main.findViewById(R.id.button4).performClick();
		assertEquals("355000", Prefs.getString(app, "m_lLat0"));
		// The fix is saved as degrees × 10 000: 35.5 becomes 355000 and 139.25 becomes 1392500.
		assertEquals("1392500", Prefs.getString(app, "m_lLon0"));
		assertTrue(main.progressDialog.isShowing());
		idle(3000);
		// The progress dialog closes by itself within 3 s.
		assertFalse(main.progressDialog.isShowing());
	}

	@Test
	public void soundButtonMutesAndRestoresTheVolume() {
		Main main = start();
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		main.findViewById(R.id.button5).performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Muting stores 2 in Set55.
		assertEquals("2", Prefs.getString(app, "Set55"));
		assertEquals(R.drawable.top_oto2t, image(main, R.id.button5));
		main.findViewById(R.id.button5).performClick();
		// Unmuting sets the volume to 15, not to the 9 it had before muting.
		assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.top_oto1t, image(main, R.id.button5));
	}

	@Test
	public void backAsksAndYesEndsTheApp() throws Exception {
		BluetoothUnit unit = new BluetoothUnit("00:11:22:33:44:55");
		Main main = start();
		assertTrue(unit.awaitConnection(5000));
		idle(0);
		main.findViewById(R.id.button5).performClick(); // muted
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(exits(() -> clickButton(DialogInterface.BUTTON_POSITIVE)));
		assertTrue(main.isFinishing());
		// Ending the app stops the link service, so its state reads 0.
		assertEquals(0, app.chatService.getState());
		assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void clockModeRedrawsEachMinuteAndCallsTheHour() throws Exception {
		BluetoothUnit unit = new BluetoothUnit("00:11:22:33:44:55");
		start();
		assertTrue(unit.awaitConnection(5000));
		idle(0);
		// The app reads the wall clock (the fake clock only drives the looper): start well
		// inside a minute, so minute and hour stay put while the clock is drawn and the hour called.
		while (System.currentTimeMillis() % 60000 > 55000)
			Thread.sleep(100);
		Main clock = start(2);
		assertDigits(clock, new SimpleDateFormat("HHmm").format(new Date()), "nu_db", R.id.cn1, R.id.cn2, R.id.cn3, R.id.cn4);
		clock.findViewById(R.id.cn4).setBackground(null);
		idle(60000);
		assertNotNull(clock.findViewById(R.id.cn4).getBackground());

		boolean called = false;
		for (int i = 0; i < 62 && !called; i++) {
			idle(60000);
			// Idles up to 62 fake minutes, checking after each one for the hour voice numbered 61
			// plus the 12-hour hour, for example m064 at 3 or 15 o'clock.
			called = played(61 + Calendar.getInstance().get(Calendar.HOUR));
		}
		assertTrue(called);
	}

	@Test
	public void tiltGaugeFollowsTheSensorAndEcoBarTheSpeed() {
		start();
		Main tilt = start(4);
		shown.pause().resume(); // another screen came and went: the gauge listens again
		assertNull(tilt.gaugeView.getAnimation());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0f, 2.5f, 0f }).build());
		assertTrue(tilt.gaugeView.getAnimation() instanceof RotateAnimation);

		Main eco = start(5);
		fix(35.5, 139.25, 20f); // 72 km/h
		assertEquals(View.VISIBLE, eco.findViewById(R.id.ga15).getVisibility());
		assertNotNull(eco.findViewById(R.id.ga15).getBackground());
		// At 72 km/h bar ga15 is lit and ga16 is not, and the speed is drawn with the nu_dmg
		// digits.
		assertEquals(View.INVISIBLE, eco.findViewById(R.id.ga16).getVisibility());
		assertDigits(eco, "072", "nu_dmg", R.id.gn1, R.id.gn2, R.id.gn3);
	}

	@Test
	public void mutesDuringAPhoneCall() {
		start();
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "0");
		// A ringing call sets the music volume to 0; the return to idle sets it to 15.
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
