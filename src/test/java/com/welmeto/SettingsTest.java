/*
 * Robolectric tests of the settings screen reached through Main's settings button. The screen is
 * built from the intent Main sent, and pickers are opened by their bt buttons. Each choice is
 * checked through Prefs, the app's setting getters, the audio stream and a rebuilt Main. The
 * user-point and speed-history tests fill the app's data directly before opening their picker.
 */
package com.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * First-start defaults, the settings screen and its pickers, the user-point list and the speed
 * history. The settings screen is opened from Main's settings button, Main started as
 * SplashHandler does.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final ovinavi app = (ovinavi) RuntimeEnvironment.getApplication();
	private Main main;
	private ActivityController<set> screen;

	@Before
	public void host() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** Starts Main as SplashHandler does, presses its settings button and opens the screen it asks for. */
	private set open() {
		main = Robolectric.buildActivity(Main.class, new Intent(app, Main.class).putExtra("splash", 1)).setup().get();
		main.findViewById(R.id.mapg).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(set.class.getName(), intent.getComponent().getClassName());
		return (screen = Robolectric.buildActivity(set.class, intent).setup()).get();
	}

	/** Clicks bt<n> and returns the picker it opened. */
	private static NumberPickerDialog picker(set s, int n) {
		// The button id is looked up by name, so n = 33 clicks bt33; the dialog it opened must
		// report n as its type.
		s.findViewById(s.getResources().getIdentifier("bt" + n, "id", s.getPackageName())).performClick();
		NumberPickerDialog d = (NumberPickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(n, d.dialogType);
		return d;
	}

	/** Releases seek bar id of the dialog at progress p. */
	private static void slide(Dialog d, int id, int p) {
		SeekBar bar = (SeekBar) d.findViewById(id);
		bar.setProgress(p);
		// setProgress does not call onStopTrackingTouch, so the release the dialog reacts to is
		// sent to its listener by hand.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private String pref(String key) {
		return Prefs.getString(app, key);
	}

	@Test
	public void firstStartWritesTheDefaults() {
		assertNull(pref("Set2"));
		Robolectric.buildActivity(Main.class, new Intent(app, Main.class).putExtra("splash", 1)).setup();
		assertEquals("1", pref("Set2"));
		assertEquals("3", pref("Set3"));
		assertEquals("7", pref("Set5"));
		assertEquals("5", pref("Set32"));
		assertEquals("15", pref("sSet6"));
		assertEquals("4", pref("sSet4"));
	}

	@Test
	public void eachButtonOpensItsPickerAndTheChoiceReachesItsReader() {
		set s = open();
		// rank: the third stop, read back by Main's rank icon
		NumberPickerDialog d = picker(s, 2);
		slide(d, R.id.seekBar1, 60);
		d.findViewById(R.id.button1).performClick();
		assertEquals(3, app.getSetting(2));
		// road type: the middle stop (highways), read back by Main's road filter
		d = picker(s, 3);
		slide(d, R.id.seekBar1, 75);
		d.findViewById(R.id.button1).performClick();
		// volume released at 91 (the sixth stop), read back when the sound comes back on
		d = picker(s, 5);
		slide(d, R.id.seekBar1, 91);
		d.findViewById(R.id.button1).performClick();
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(14, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The release set the music stream to 14 at once. With volumeLowered set and the stream at
		// 0, toggleVolume brings back 14, so the level comes from the picker's choice, not from
		// the stream.
		SoundPlayer.volumeLowered = true;
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		app.config.toggleVolume();
		assertEquals(14, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		// the sound of the yellow group
		d = picker(s, 6);
		d.findViewById(R.id.kouka_y).performClick();
		d.findViewById(R.id.kouka12).performClick();
		d.findViewById(R.id.kyo_tojiru).performClick();
		// Yellow group, then sound 12, then close: the sound 12 lands in loadSetting(2) and the
		// value 1 in loadSetting(1).
		assertEquals(12, app.loadSetting(2));
		assertEquals(1, app.loadSetting(1));
		// highway alerts: 2 -> 3 -> 4 -> 5 -> 1 (off) switches the engine's flag off
		for (int i = 0; i < 4; i++) {
			// Four presses from the default 2 reach 1. The stored setting, the engine's
			// highwayEnabled flag and getSwitch(11) must then all agree.
			s.findViewById(R.id.bt11).performClick();
		}
		assertEquals(1, app.getSetting(11));
		assertEquals(0, app.session.settings.highwayEnabled);
		assertEquals(0, app.getSwitch(11));
		// back to Main, whose rank icon shows the third rank and whose filter keeps highways
		s.findViewById(R.id.exit1).performClick();
		Intent back = shadowOf(s).getNextStartedActivity();
		assertEquals(Main.class.getName(), back.getComponent().getClassName());
		// Main is rebuilt from the intent the screen started, so it reads the stored choices:
		// top_rk3 for rank 3, and roadMode 3 for the road stop at 75.
		Main m = Robolectric.buildActivity(Main.class, back).setup().get();
		assertEquals(R.drawable.top_rk3, shadowOf(m.findViewById(R.id.m11).getBackground()).getCreatedFromResId());
		assertEquals(3, app.session.settings.roadMode);
	}

	@Test
	public void buttonsStayAfterAnotherAppWasShown() {
		set s = open();
		screen.pause().stop().restart().start().resume();
		picker(s, 2); // its button is still there and opens its picker
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp-mdpi")
	public void overSpeedReaches180OnAWideScreen() {
		NumberPickerDialog d = picker(open(), 7);
		slide(d, R.id.seekBar1, 144); // 96 times 1.5: the step below the top
		assertEquals(12, d.effectLevel);
		// At 150, the top, the saved level is 13, one above the 12 seen at 144; the second bar
		// released at 0 saves 15.
		slide(d, R.id.seekBar1, 150);
		slide(d, R.id.seekBar2, 0);
		d.findViewById(R.id.button1).performClick();
		assertEquals(13, app.loadSetting(5));
		assertEquals(15, app.loadSetting(6));
	}

	/** Saves a user point as Main's location button does. */
	private void savePoint(long lat) {
		app.session.addCamera(lat, 1397671L, (short) 90);
	}

	private static ListView list(Dialog d) {
		return (ListView) d.findViewById(R.id.our_list);
	}

	@Test
	public void userPointsRecolourAndDelete() {
		set s = open();
		savePoint(356811L);
		savePoint(356812L);
		savePoint(356813L);
		NumberPickerDialog d = picker(s, 33);
		ListView l = list(d);
		assertEquals(3, l.getAdapter().getCount());
		// the newest row first: its colour button steps slot 2 from red (2) to pink (3)
		l.getAdapter().getView(0, null, l).findViewById(R.id.button1).performClick();
		assertEquals("3", pref("chiSet2"));
		// The newest row is slot 2, so its colour lands in chiSet2 and in the session's slot 2.
		assertEquals(3, app.session.cameras[2].count);
		// delete the middle row: slot 2 moves down to slot 1
		l.performItemClick(null, 1, 1);
		d.findViewById(R.id.del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(2, list(d).getAdapter().getCount());
		// After the delete, slot 2's latitude 356813 and colour 3 sit in slot 1 and slot 2's date
		// key is gone, so the list shrinks from 3 rows to 2.
		assertEquals("356813", pref("m_lLat1"));
		assertEquals("3", pref("chiSet1"));
		assertNull(pref("Userdate2"));
		idle(3000);
		assertFalse(d.isShowing());
	}

	@Test
	public void userPointRowsFollowTheRingAcrossItsEnd() {
		set s = open();
		// With both counts at 49, the next save goes to slot 49 and the one after to slot 0, so
		// the ring wraps. Rows run newest first, slot 0 then slot 49, so row 1 must address slot
		// 49.
		app.session.cameraCount = 49;
		app.userCount = 49;
		savePoint(1L); // slot 49
		savePoint(2L); // slot 0
		NumberPickerDialog d = picker(s, 33);
		ListView l = list(d);
		l.getAdapter().getView(1, null, l).findViewById(R.id.button1).performClick();
		assertEquals("3", pref("chiSet49"));
	}

	@Test
	public void speedHistoryShowsTheNewestFirstAndTheResetClearsIt() {
		set s = open();
		// The device's zone is one whose day is not Greenwich's now: the history shows the device's day.
		TimeZone home = TimeZone.getDefault();
		// Etc names invert the sign: Etc/GMT-14 is UTC+14 and Etc/GMT+12 is UTC-12. At 15 UTC the
		// first gives 05 the next day, and at 03 UTC the second gives 15 the day before, so the
		// device's date always differs from Greenwich's.
		TimeZone.setDefault(TimeZone.getTimeZone(Instant.now().atZone(ZoneOffset.UTC).getHour() >= 12 ? "Etc/GMT-14" : "Etc/GMT+12"));
		String today = new SimpleDateFormat("yy/MM/dd").format(new Date());
		for (int speed = 101; speed <= 106; speed++) {
			app.recordSpeed(speed);
		}
		// The zone is restored before the dialog opens, so the date shown must be the one fixed
		// when the speeds were recorded.
		TimeZone.setDefault(home);
		NumberPickerDialog d = picker(s, 1);
		assertEquals(today, ((TextView) d.findViewById(R.id.date1)).getText().toString());
		assertEquals("106", ((TextView) d.findViewById(R.id.speed1)).getText().toString());
		assertEquals("102", ((TextView) d.findViewById(R.id.speed5)).getText().toString());
		d.findViewById(R.id.button1).performClick();
		d = picker(s, 9);
		// Picker 9 resets the history: after 3 s Speed0 is gone and the first history row reads
		// empty.
		d.findViewById(R.id.button1).performClick();
		idle(3000);
		assertNull(pref("Speed0"));
		d = picker(s, 1);
		assertEquals("", ((TextView) d.findViewById(R.id.speed1)).getText().toString());
	}
}
