/*
 * Robolectric tests of the start from the launcher. Setup writes a one-point database, moves it to
 * a temporary file the local service server hands out, grants every permission the manifest asks
 * for, and sets the subscriber id sent to the service. Each test launches the activity the
 * launcher intent names and runs the due looper tasks. It then checks the download, the requests
 * the server logged and the screen or result that follows. Registration results are handed back to
 * the splash by hand, as the system would.
 */
package com.welmeto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start from the launcher and the registration, against the stand-in service
 * server, whose licence check always refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final ovinavi app = (ovinavi) RuntimeEnvironment.getApplication();
	private ServiceServer server;
	/**
	 * The database's bytes as served, for comparing with what the app writes.
	 */
	private byte[] served;

	@Before
	public void host() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		File db = File.createTempFile("database", ".cdb");
		// write() always creates the file at the app's fixed path; moving it away leaves that path
		// empty, so each start downloads.
		Files.move(new TestDatabase().add(MapPointKind.POLICE_END, 0, 0, 356812, 1397671, 0, 0).write().toPath(),
				db.toPath(), StandardCopyOption.REPLACE_EXISTING);
		db.deleteOnExit();
		served = Files.readAllBytes(db.toPath());
		server = new ServiceServer(db);
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		// This id is sent as the phone parameter in the service requests.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("440101234567890");
	}

	@After
	public void stop() {
		server.stop();
	}

	private SplashActivity launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		// Runs the tasks already due without advancing the clock.
		shadowOf(Looper.getMainLooper()).idle();
		return splash;
	}

	@Test
	public void startDownloadsDatabaseIsRefusedAndOpensRegistration() throws Exception {
		TestDatabase.FILE.delete();
		SplashActivity splash = launch();
		assertArrayEquals(served, Files.readAllBytes(TestDatabase.FILE.toPath()));
		assertEquals(RegistActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The start asks for test.asp, then the database, then CheckJoin with the subscriber id.
		assertEquals("[/obi/test.asp, /obi/database.cdb, /obi/CheckJoin.asp?phone1=440101234567890]", server.requests.toString());
	}

	@Test
	public void failedOrCutShortDownloadLeavesNoDatabase() throws Exception {
		TestDatabase.FILE.delete();
		server.stop();
		server = new ServiceServer(new File("absent.cdb")); // database.cdb not found
		launch();
		// A failed download leaves no file at the app's path.
		assertFalse(TestDatabase.FILE.exists());

		// The line goes silent after half the database; the licence check refuses, as the stand-in's does.
		HttpServer line = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		line.createContext("/", x -> {
			String path = x.getRequestURI().getPath();
			byte[] body = path.endsWith("database.cdb") ? served : (path.endsWith("test.asp") ? "1" : "0").getBytes();
			x.sendResponseHeaders(200, body.length);
			// The database reply declares its full length but sends only half and is never closed,
			// so the app is left waiting for the rest. Other replies are closed at once.
			x.getResponseBody().write(body, 0, body == served ? body.length / 2 : body.length);
			x.getResponseBody().flush();
			if (body != served)
				x.close();
		});
		line.start();
		// Proxied HTTP requests now go to this server's port instead of the earlier one.
		System.setProperty("http.proxyPort", Integer.toString(line.getAddress().getPort()));
		SplashActivity splash = launch();
		line.stop(0);
		// The half-received file is not kept, and the start still goes on to registration.
		assertFalse(TestDatabase.FILE.exists());
		assertEquals(RegistActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void silentServiceEndsTheStart() throws Exception {
		// The service takes the request and never answers.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", Integer.toString(silent.getLocalPort()));
			assertTrue(launch().isFinishing());
		}
	}

	@Test
	public void noNetworkOpensWirelessSettingsAndEnds() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SplashActivity splash = launch();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
		assertTrue(splash.isFinishing());
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void lockOutEndsAtOnce() {
		// Set66 = 2 is the lock-out that the give-up dialog writes in the test below.
		Prefs.putString(app, "Set66", "2");
		SplashActivity splash = launch();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(server.requests.isEmpty());
	}

	/** Opens the registration screen as the launcher does and returns it. */
	private RegistActivity2 register(SplashActivity splash) {
		return Robolectric.buildActivity(RegistActivity2.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	private static String title() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** Hands the registration screen's result back to the splash, as the system does. */
	private static void giveBack(SplashActivity splash, RegistActivity2 reg) {
		assertTrue(reg.isFinishing());
		shadowOf(splash).receiveResult(new Intent(splash, RegistActivity2.class), shadowOf(reg).getResultCode(),
				shadowOf(reg).getResultIntent());
	}

	@Test
	public void refusedSerialsEndInTheGiveUpDialogWhoseOkSetsTheLockOut() {
		SplashActivity splash = launch();
		RegistActivity2 reg = register(splash);
		reg.findViewById(R.id.ok).performClick();
		assertEquals("Please Input Serial", title());

		((EditText) reg.findViewById(R.id.serial)).setText("AB 12");
		// The first two refused serials give the error title; the third gives the give-up dialog.
		for (int i = 0; i < 2; i++) {
			reg.findViewById(R.id.ok).performClick();
			assertEquals("シリアルナンバーエラーです", title());
		}
		reg.findViewById(R.id.ok).performClick();
		assertTrue(title().startsWith("もう一度"));
		// The space in the serial goes out form-encoded as +, and mac is sent empty.
		assertTrue(server.requests.contains("/obi/check.asp?reg1=AB+12&phone=440101234567890&mac="));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		giveBack(splash, reg);
		assertTrue(splash.isFinishing());
		// The give-up dialog's OK stores the lock-out 2, and the splash ends.
		assertEquals(2, app.getSetting(66));
	}

	@Test
	public void cancelEndsTheApp() {
		SplashActivity splash = launch();
		RegistActivity2 reg = register(splash);
		reg.findViewById(R.id.cancel).performClick();
		giveBack(splash, reg);
		assertTrue(splash.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(reg).getResultCode());
	}
}
