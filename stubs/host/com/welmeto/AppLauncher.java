package com.welmeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Properties;

/**
 * Stand-in for the phone that starts the app: the host's part only. It starts the stand-in
 * service server (with a small database in the code's format to serve), grants the permissions
 * the manifest asks for (the user accepting them), starts the LAUNCHER activity the manifest names,
 * lets the main looper run the start-up path (its timed steps included), and starts each screen the app itself asks for, as
 * the system would. It then prints which screen shows and saves a picture of it as
 * start-screen.png in the build folder (target/). Run: {@code mvn -B -q test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		// The build folder (target/), as the test configuration names it.
		Properties config = new Properties();
		config.load(AppLauncher.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
		File buildDir = new File(config.getProperty("android_resource_apk")).getParentFile();
		// The database the server hands out; the app downloads it only when its own copy is missing.
		File served = new File(buildDir, "stand-in/database.cdb");
		served.getParentFile().mkdirs();
		Files.move(new TestDatabase().add(MapPointKind.POLICE_END, 0, 0, 356812, 1397671, 0, 0).write().toPath(),
				served.toPath(), StandardCopyOption.REPLACE_EXISTING);
		ServiceServer server = new ServiceServer(served);
		try {
			Application app = RuntimeEnvironment.getApplication();
			String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
					PackageManager.GET_PERMISSIONS).requestedPermissions;
			shadowOf(app).grantPermissions(asked);

			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity screen = start(intent);
			Intent next;
			while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
				// An intent with no component, or for another package, is only printed and ends
				// the walk here; on a phone the system would open that screen.
				if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
					System.out.println("The app opened a system screen: " + next.getAction());
					break;
				}
				// The screen left behind is never paused or stopped and gets no result back,
				// unlike Android, which pauses and stops the activity beneath a new one.
				screen = start(next);
			}
			System.out.println("Requests to the service: " + server.requests);
			if (screen.isFinishing()) {
				System.out.println("The app ended (" + screen.getClass().getSimpleName() + " finished).");
			} else {
				System.out.println("Screen shown: " + screen.getClass().getName());
				File png = new File(buildDir, "start-screen.png");
				View root = screen.getWindow().getDecorView();
				Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(picture));
				FileOutputStream out = new FileOutputStream(png);
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				System.out.println("Picture saved: " + png);
			}
		} finally {
			server.stop();
		}
	}

	/** Starts the activity the intent names, as the system does, and runs the main looper. */
	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return activity;
	}
}
