/*
 * Runs the main dashboard screen. It draws speed, clock, date, gauge and alert images from digit
 * drawables, and it turns six-byte frames from a Bluetooth link into queued announcement codes.
 * The shared application object navi holds the settings, the session state and the connection
 * service. onCreate reads the screen variant from the launching intent and loads the alert flags,
 * then initViews binds the views and creates the listeners. onStart and showModeViews choose which
 * views are visible, while onResume and onPause register and release GPS updates, sensors and
 * pending handler tasks in pairs. Timed work is posted with delays trimmed so that it fires on a
 * whole second.
 */
package com.welmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

/**
 * Implements OnDismissListener so that picker dialogs can report their choices through onDismiss.
 * initViews stores this object in dismissListener.
 */
public class Main extends Activity implements DialogInterface.OnDismissListener {

	/**
	 * Static Bluetooth status icon (view m10), bound in onCreate. applyModeAction case 2 checks it
	 * for null before redrawing it.
	 */
	public static ImageView statusView;
	public static Context appContext;
	/**
	 * Ten drawable ids, nu_ds0 to nu_ds9, looked up by name in initViews. The index equals the
	 * digit, so updateClock can pick a date digit's image by parsing the digit and indexing this
	 * array.
	 */
	public static int[] digitDrawableIds = new int[10];

	ImageView modeIcon;
	private ImageView hundredsView;
	private ImageView tensView;
	private ImageView onesView;

	ImageButton leftButton;
	ImageView currentImage;
	ImageButton mapButton;
	ImageButton settingsButton;
	private ImageButton barButton;
	ImageView setView;

	private AlphaAnimation fadeInFirst;
	AlphaAnimation fadeInSecond;
	AlphaAnimation fadeInThird;
	AlphaAnimation fadeInFourth;
	AlphaAnimation fadeInFifth;
	AlphaAnimation fadeInSixth;
	AlphaAnimation fadeInSeventh;

	/**
	 * View id that matches speedUnitLabel. It is set at the end of onStart and is null when the
	 * label matches none of the four known units.
	 */
	Integer unitLabelId;
	float bearing;

	private ArrayAdapter deviceListAdapter;
	ArrayAdapter foundDeviceAdapter;

	private Prefs prefs;

	private ImageView gearView1;
	private ImageView gearView2;
	private ImageView gearView3;

	private ImageView warningView;
	ImageView displayPanel1;
	ImageView displayPanel2;
	ImageView displayPanel3;

	private ImageView setDigit1;
	private ImageView setDigit2;
	private ImageView setDigit3;
	private ImageView setDigit4;

	private int drivingMode;
	private int speedUnitMode;
	private String speedUnitLabel;

	private LocationManager locationManager;
	private LocationListener locationListener;

	/**
	 * Allocated in initViews as sampleCount rows of two values, which gives 2 by 2 with the
	 * default count.
	 */
	Double[][] sampleTable;
	Long[] sampleBuffer;

	ImageView gaugeView;
	long lastFixTime;
	Location lastLocation;
	/**
	 * True while the car-alert icon is shown. refreshDisplay sets it after scheduling the reset
	 * task, and a car-alert frame or clearCarAlarm clears it. While it is true, refreshDisplay
	 * neither redraws nor re-arms the icon.
	 */
	boolean alarmActive;
	float previousTiltAngle;

	private ImageView warningBase;
	ImageView mapTopIcon;
	ImageView topIconBase;

	SensorManager sensorManager;
	SensorEventListener accelListener;
	SensorEventListener orientationListener;
	protected boolean sensorsReady;
	Sensor orientationSensor;
	Sensor accelSensor;

	public SpeedometerView speedometer;
	ovinavi navi;
	protected ProgressDialog progressDialog;

	public boolean pendingRestart = false;
	/**
	 * Latch for approach alerts in type-3 frames. The first frame of kinds 01 to 06 announces and
	 * sets it, later ones stay silent, and only a kind 00 frame clears it.
	 */
	public boolean alarmFlag = false;
	int fadeStep = 0;
	boolean gpsEnabled = false;
	/**
	 * Row count for sampleTable and the length of sampleBuffer. initViews reads it, so any change
	 * must happen before that call.
	 */
	Integer sampleCount = 2;
	public Double latitudeE6 = 0.0;
	public Double longitudeE6 = 0.0;
	public Double speedKmh = 0.0;

	private DialogInterface.OnDismissListener dismissListener = null;
	private ImageButton backButton = null;
	float tiltAngle = 0.0F;
	boolean touchLocked = false;
	boolean gpsFixed = false;

	private final int stateOff = 0;
	private final int stateOn = 1;

	/**
	 * Screen variant taken from the launching intent's "data" extra, where 0 is the plain start
	 * screen. hideModeViews, showModeViews, onStart, onResume and onPause all branch on it.
	 */
	int screenMode = 0;
	/**
	 * The box value from the previous updateDistanceDisplay call. Comparing it with the new value
	 * chooses the direction in which the bars are drawn.
	 */
	private int lastSpeedBucket = 0;
	private int rangeFlag = 0; // 0 = forward, 1 = backward
	private double distanceTotal = 0.0;
	private Bitmap[] bitmapCache = new Bitmap[3];
	private int initialized = 0;
	/**
	 * Nearby distance, replaced from the "nDist" extra only on screen 3. It defaults to 5.
	 */
	int nearDistance = 5;
	private boolean fixedFlag = false;
	Integer fixCount = 0;
	boolean finishing = false;

	/**
	 * The last received six-byte frame. Byte 4 holds the checksum recomputed in
	 * handleProtocolFrame, and sendRankSetting copies byte 0 from it into outgoing frames.
	 */
	public byte[] packetBuffer = new byte[6];

	Long fixLatitude = 0L;
	Long fixLongitude = 0L;
	short fixBearing = 0;
	String deviceName = null;
	BluetoothAdapter bluetoothAdapter = null;

	/**
	 * Five handlers for timed work. onPause calls removeMessages(0) on each one; posted Runnables
	 * are messages with what 0, so this also cancels their pending delayed tasks.
	 */
	Handler clockHandler = new MainMessageHandler(this);
	Handler gpsHandler = new MainHandler(this);
	private Handler timerHandler = new ClockHandler(this);
	Handler minuteHandler = new TimerHandler(this);
	Handler secondHandler = new UiHandler(this);

	public int counter = 0;
	/**
	 * Count and sum state for the running mean in updateAverage. The two fields persist between
	 * calls and are reset together when the count reaches 1000.
	 */
	private long sampleInterval = 0L;
	private Integer accumulator = 0;
	private Calendar calendar = Calendar.getInstance();

	View.OnClickListener clickListener = new MenuToggleClickListener(this);
	/**
	 * Registered only in startBluetoothDiscovery. onDestroy unregisters it only when
	 * deviceListAdapter shows that the registration happened.
	 */
	private final BroadcastReceiver mReceiver = new BluetoothDiscoveryReceiver(this);
	private final Handler btHandler = new BluetoothHandler(this);
	public int retryCount = 0;
	private final GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);

	Animation.AnimationListener buttonAnimationListener = new ButtonAnimationListener(this);
	Animation.AnimationListener buttonRevealListener = new ButtonRevealListener(this);
	Animation.AnimationListener step1AnimListener = new Step1AnimListener(this);
	Animation.AnimationListener icon5AnimListener = new Icon5AnimListener(this);
	Animation.AnimationListener timeGreetingListener = new TimeGreetingListener(this);
	Animation.AnimationListener icon6AnimListener = new Icon6AnimListener(this);
	Animation.AnimationListener sequenceAnimListener = new SequenceAnimListener(this);

	/**
	 * Updates the message of a progress dialog that is still showing, then posts
	 * DismissDialogTask. The delay of 3000 minus the current millisecond fraction makes the task
	 * land on a whole second: at a fraction of 250 ms the delay is 2750 ms.
	 */
	static void confirmLocationRegistered(Main main) {
		if (main.progressDialog != null && main.progressDialog.isShowing()) {
			main.progressDialog.setMessage("\u5730\u70b9\u3068\u3046\u308d\u304f\u3057\u307e\u3057\u305f");
		}
		main.gpsHandler.postDelayed(new DismissDialogTask(main), 3000L - System.currentTimeMillis() % 1000L);
	}

	static void shutdownApp(Main main) {
		main.navi.shutdown();
	}

	static void clearCarAlarm(Main main) {
		main.alarmActive = false;
	}

	// Announces the current hour (12-hour clock) by voice
	static void announceHour(Main main) {
		// HOUR is the 12-hour field, 0 to 11. Each hour pushes 61 plus its value, so hour 3 pushes
		// 64 and hour 0 pushes 61.
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR);
		cal.get(Calendar.AM_PM);
		switch (hour) {
			case 0:
				main.navi.session.pushHeading(61);
				break;
			case 1:
				main.navi.session.pushHeading(62);
				break;
			case 2:
				main.navi.session.pushHeading(63);
				break;
			case 3:
				main.navi.session.pushHeading(64);
				break;
			case 4:
				main.navi.session.pushHeading(65);
				break;
			case 5:
				main.navi.session.pushHeading(66);
				break;
			case 6:
				main.navi.session.pushHeading(67);
				break;
			case 7:
				main.navi.session.pushHeading(68);
				break;
			case 8:
				main.navi.session.pushHeading(69);
				break;
			case 9:
				main.navi.session.pushHeading(70);
				break;
			case 10:
				main.navi.session.pushHeading(71);
				break;
			case 11:
				main.navi.session.pushHeading(72);
				break;
			case 12:
				main.navi.session.pushHeading(60);
				break;
			default:
				break;
		}
		// As in the other announcement paths in this class, the codes are pushed first and
		// notifyApp follows once the sequence is complete.
		main.navi.session.notifyApp();
	}

	/**
	 * Posts RefreshTask on clockHandler about ten seconds ahead. The delay is trimmed by the
	 * millisecond fraction so the task fires on a whole second.
	 */
	static void scheduleRefresh(Main main) {
		main.clockHandler.postDelayed(new RefreshTask(main), 10000L - System.currentTimeMillis() % 1000L);
	}

	/**
	 * Screen 1 takes the default branch of showModeViews and hideModeViews. Because it is below 2,
	 * that branch shows the speed digit views.
	 */
	static void resetScreenMode(Main main) {
		main.screenMode = 1;
	}

	/**
	 * Parses only the first two characters as hexadecimal, then narrows the result to a byte. "a0"
	 * gives 160, which is stored as the signed byte -96, and "05" gives 5.
	 */
	private static byte parseHexByte(String hex) {
		return (byte) Integer.parseInt(hex.substring(0, 2), 16);
	}

	/**
	 * Masking with 0xFF stops sign extension, so -96 becomes "a0" and not a long negative form.
	 * One-digit results are padded, so 5 becomes "05", which keeps every frame byte at two
	 * lowercase characters for the equals tests.
	 */
	private static String toHexString(byte b) {
		String s = Integer.toHexString(b & 0xFF);
		if (s.length() == 1) {
			return "0" + s;
		} else {
			return s;
		}
	}

	/**
	 * Initial great-circle bearing from point A to point B in whole degrees, from 0 to 359. It
	 * finds the central angle c, gets the bearing from the spherical law of cosines, and mirrors
	 * the result when B lies west of A. Example: from latitude 0, longitude 0 to latitude 0,
	 * longitude 1 the cosine argument is 0, so A is 90 degrees and the sine is positive, giving
	 * 90. Reversed, the sine is negative and the result is 270. For identical points sin(c) is 0,
	 * the result is NaN, and the int cast gives 0.
	 */
	public static short bearingDegrees(double degreesLaA, double degreesLoA, double degreesLaB, double degreesLoB) {
		// 度数をラジアンに変換
		double laA = 0.01745328888888889 * degreesLaA;
		double loA = 0.01745328888888889 * degreesLoA;
		double laB = 0.01745328888888889 * degreesLaB;
		double loB = 0.01745328888888889 * degreesLoB;

		// 大圏(弧の角度)を計算
		double c = Math.acos(Math.sin(laA) * Math.sin(laB) + Math.cos(laA) * Math.cos(laB) * Math.cos(loA - loB));

		// 方位角を計算
		double A = Math.acos((Math.sin(laB) - Math.sin(laA) * Math.cos(c)) / (Math.cos(laA) * Math.sin(c)));

		// 東西のどちらを向いているかで補正
		return (short) (int) (Math.sin(loB - loA) < 0.0 ? 360.0 - A * 57.29579143313326 : A * 57.29579143313326);
	}

	/**
	 * Shows the warning panel and bar button for section kinds whose code matches a case. Most
	 * kinds also show the four-digit logEntry count when it is positive. Every other kind hides
	 * all of these. The views are invalidated at the end whichever branch ran.
	 */
	private void showSectionIcons(MapPointKind s) {
		switch (s) {
			// There is no break here, so HIGHWAY_END runs on into the CITYWAY_END branch and gets
			// the same image choice.
			case HIGHWAY_END:
				warningView.setVisibility(android.view.View.VISIBLE);
				barButton.setVisibility(android.view.View.VISIBLE);
			case CITYWAY_END:
				warningView.setVisibility(android.view.View.VISIBLE);
				barButton.setVisibility(android.view.View.VISIBLE);
				// Only the low three bits of the entry kind choose the image. Values 1 and 7 give
				// war_k5, 2 and 5 give war_k3, 4 and 6 give war_k2, and 3 gives war_k4. A value of
				// 0 leaves the background unchanged.
				if ((navi.session.currentEntry.kind & 7) == 1) {
					warningView.setBackgroundResource(R.drawable.war_k5);
				} else if ((navi.session.currentEntry.kind & 7) == 2) {
					warningView.setBackgroundResource(R.drawable.war_k3);
				} else if ((navi.session.currentEntry.kind & 7) == 3) {
					warningView.setBackgroundResource(R.drawable.war_k4);
				} else if ((navi.session.currentEntry.kind & 7) == 4) {
					warningView.setBackgroundResource(R.drawable.war_k2);
				} else if ((navi.session.currentEntry.kind & 7) == 5) {
					warningView.setBackgroundResource(R.drawable.war_k3);
				} else if ((navi.session.currentEntry.kind & 7) == 6) {
					warningView.setBackgroundResource(R.drawable.war_k2);
				} else if ((navi.session.currentEntry.kind & 7) == 7) {
					warningView.setBackgroundResource(R.drawable.war_k5);
				}
				// A zero or negative count leaves the digit views as they were. A positive count
				// is drawn as four digits by showCounterDigits.
				if (navi.session.logEntry.count > 0) {
					showCounterDigits(navi.session.logEntry.count);
					setDigit1.setVisibility(0);
					setDigit2.setVisibility(0);
					setDigit3.setVisibility(0);
					setDigit4.setVisibility(0);
				}
				break;
			case NSYSTEM_END:
				warningView.setVisibility(android.view.View.VISIBLE);
				barButton.setVisibility(android.view.View.VISIBLE);
				warningView.setBackgroundResource(R.drawable.war_k6);
				if (navi.session.logEntry.count > 0) {
					showCounterDigits(navi.session.logEntry.count);
					setDigit1.setVisibility(0);
					setDigit2.setVisibility(0);
					setDigit3.setVisibility(0);
					setDigit4.setVisibility(0);
				}
				break;
			case DANSOK_END:
				warningView.setVisibility(android.view.View.VISIBLE);
				barButton.setVisibility(android.view.View.VISIBLE);
				warningView.setBackgroundResource(R.drawable.war_k13);
				if (navi.session.logEntry.count > 0) {
					showCounterDigits(navi.session.logEntry.count);
					setDigit1.setVisibility(0);
					setDigit2.setVisibility(0);
					setDigit3.setVisibility(0);
					setDigit4.setVisibility(0);
				}
				break;
			case SAPA_END:
				warningView.setVisibility(android.view.View.VISIBLE);
				barButton.setVisibility(android.view.View.VISIBLE);
				if ((navi.session.currentEntry.kind & 7) == 0) {
					warningView.setBackgroundResource(R.drawable.war_k23);
				} else {
					warningView.setBackgroundResource(R.drawable.war_k24);
				}
				if (navi.session.logEntry.count > 0) {
					showCounterDigits(navi.session.logEntry.count);
					setDigit1.setVisibility(0);
					setDigit2.setVisibility(0);
					setDigit3.setVisibility(0);
					setDigit4.setVisibility(0);
				}
				break;
			case POLICE_END:
				warningView.setVisibility(android.view.View.VISIBLE);
				barButton.setVisibility(android.view.View.VISIBLE);
				warningView.setBackgroundResource(R.drawable.war_k14);
				if (navi.session.logEntry.count > 0) {
					showCounterDigits(navi.session.logEntry.count);
					setDigit1.setVisibility(0);
					setDigit2.setVisibility(0);
					setDigit3.setVisibility(0);
					setDigit4.setVisibility(0);
				}
				break;
			case MICHINO_END:
				warningView.setVisibility(android.view.View.VISIBLE);
				barButton.setVisibility(android.view.View.VISIBLE);
				warningView.setBackgroundResource(R.drawable.war_k25);
				if (navi.session.logEntry.count > 0) {
					showCounterDigits(navi.session.logEntry.count);
					setDigit1.setVisibility(0);
					setDigit2.setVisibility(0);
					setDigit3.setVisibility(0);
					setDigit4.setVisibility(0);
				}
				break;
			// No-parking and school sections show only the image, never the count digits.
			case NOPARK_END: {
				warningView.setVisibility(android.view.View.VISIBLE);
				barButton.setVisibility(android.view.View.VISIBLE);
				warningView.setBackgroundResource(R.drawable.war_k17);
				break;
			}
			case SCHOOL_END: {
				warningView.setVisibility(android.view.View.VISIBLE);
				barButton.setVisibility(android.view.View.VISIBLE);
				warningView.setBackgroundResource(R.drawable.war_k26);
				break;
			}
			case USER_END:
				warningView.setVisibility(android.view.View.VISIBLE);
				barButton.setVisibility(android.view.View.VISIBLE);
				warningView.setBackgroundResource(R.drawable.war_k27);
				if (navi.session.logEntry.count > 0) {
					showCounterDigits(navi.session.logEntry.count);
					setDigit1.setVisibility(0);
					setDigit2.setVisibility(0);
					setDigit3.setVisibility(0);
					setDigit4.setVisibility(0);
				}
				break;
			// The default branch also covers null-free kinds that have no case above, such as
			// kinds that refreshDisplay never passes here.
			default:
				setDigit1.setVisibility(android.view.View.INVISIBLE);
				setDigit2.setVisibility(android.view.View.INVISIBLE);
				setDigit3.setVisibility(android.view.View.INVISIBLE);
				setDigit4.setVisibility(android.view.View.INVISIBLE);
				warningView.setVisibility(android.view.View.INVISIBLE);
				barButton.setVisibility(android.view.View.INVISIBLE);
				break;
		}
		// Invalidating the views queues a redraw so the new backgrounds and visibility appear.
		setDigit1.invalidate();
		setDigit2.invalidate();
		setDigit3.invalidate();
		setDigit4.invalidate();
		warningView.invalidate();
	}

	/**
	 * Redraws the view whose id name is s according to setting n. Value 1 hides the view, and
	 * values 2 to 5 set drawable k plus the suffix "r", "p", "y" or "g". For example, "dp1" with
	 * prefix "kyo_sc_" and setting 32 equal to 3 shows kyo_sc_p. Any other value leaves the view
	 * untouched.
	 */
	private void setIconForState(String s, String k, int n) {
		int resId = this.getResources().getIdentifier(s, "id", this.getPackageName());
		int t = navi.getSetting(n);
		ImageView icon = (ImageView) findViewById(resId);

		switch (t) {
			case 1:
				icon.setVisibility(android.view.View.INVISIBLE);
				break;
			case 2: {
				String fooB = k + "r";
				icon.setBackgroundResource(this.getResources().getIdentifier(fooB, "drawable", this.getPackageName()));
				icon.setVisibility(android.view.View.VISIBLE);
				break;
			}
			case 3: {
				String fooP = k + "p";
				icon.setBackgroundResource(this.getResources().getIdentifier(fooP, "drawable", this.getPackageName()));
				icon.setVisibility(android.view.View.VISIBLE);
				break;
			}
			case 4: {
				String fooY = k + "y";
				icon.setBackgroundResource(this.getResources().getIdentifier(fooY, "drawable", this.getPackageName()));
				icon.setVisibility(android.view.View.VISIBLE);
				break;
			}
			case 5: {
				String fooG = k + "g";
				icon.setBackgroundResource(this.getResources().getIdentifier(fooG, "drawable", this.getPackageName()));
				icon.setVisibility(android.view.View.VISIBLE);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Maps the text of a single digit to its nu_dmg drawable id, and returns null for any other
	 * text. The callers pass one character cut from a zero-padded number, which is a digit
	 * whenever the number is non-negative.
	 */
	private static Integer speedDigitDrawableA(String se) {
		Log.i("GPSPeedo", "parseUnits(" + se + ")");
		if (se.equals("0")) {
			return Integer.valueOf(R.drawable.nu_dmg0);
		} else if (se.equals("1")) {
			return Integer.valueOf(R.drawable.nu_dmg1);
		} else if (se.equals("2")) {
			return Integer.valueOf(R.drawable.nu_dmg2);
		} else if (se.equals("3")) {
			return Integer.valueOf(R.drawable.nu_dmg3);
		} else if (se.equals("4")) {
			return Integer.valueOf(R.drawable.nu_dmg4);
		} else if (se.equals("5")) {
			return Integer.valueOf(R.drawable.nu_dmg5);
		} else if (se.equals("6")) {
			return Integer.valueOf(R.drawable.nu_dmg6);
		} else if (se.equals("7")) {
			return Integer.valueOf(R.drawable.nu_dmg7);
		} else if (se.equals("8")) {
			return Integer.valueOf(R.drawable.nu_dmg8);
		} else if (se.equals("9")) {
			return Integer.valueOf(R.drawable.nu_dmg9);
		}
		return null;
	}

	/**
	 * Starts the timed task selected by s. Each delay is trimmed by the current millisecond
	 * fraction so the task fires on a whole second. Values other than 1, 2, 4 and 5 do nothing.
	 */
	private void scheduleTimer(int s) {
		switch (s) {
			case 1:
				// Posts CarIconResetTask about 30 seconds ahead. refreshDisplay cancels pending
				// what-0 messages just before calling this, so only one reset task is pending at a
				// time.
				secondHandler.postDelayed(new CarIconResetTask(this), 30000L - System.currentTimeMillis() % 1000L);
				break;
			case 2:
				// Posts the next tick a minute ahead and redraws the clock now, so the digits do
				// not wait a minute for their first update.
				secondHandler.postDelayed(new PeriodicTickTask(this), 60000L - System.currentTimeMillis() % 1000L);
				updateClock();
				break;
			case 4: {
				Calendar ca = Calendar.getInstance();
				ca.setTimeInMillis(System.currentTimeMillis());
				int xAd = ca.get(Calendar.HOUR);
				int xAd2 = ca.get(Calendar.MINUTE);
				int xAd3 = ca.get(Calendar.HOUR);
				Log.i("Time", "1:" + xAd);
				Log.i("Time", "2:" + xAd2);
				Log.i("Time", "3:" + xAd3);
				// The delay multiplies (60 minus the 12-hour hour) by (58 minus the minute)
				// seconds. At hour 2 and minute 30 it is 58 × 28 × 1000 = 1,624,000 ms, less the
				// millisecond fraction.
				minuteHandler.postDelayed(new PollingTask(this),
						(60 - xAd3) * (58 - xAd2) * 1000 - System.currentTimeMillis() % 1000L);
				break;
			}
			case 5:
				// Posts the next one-second speed update, then redraws the bar gauge and the mean
				// from the current counter value.
				secondHandler.postDelayed(new SpeedUpdateTask(this), 1000L - System.currentTimeMillis() % 1000L);
				updateDistanceDisplay(counter);
				updateAverage(0, counter);
				break;
			default:
				break;
		}
	}

	/**
	 * Maps the text of a single digit to its nu_tb drawable id, and returns null for any other
	 * text. showCounterDigits is its only caller here.
	 */
	private static Integer speedDigitDrawableB(String se) {
		if (se.equals("0")) {
			return Integer.valueOf(R.drawable.nu_tb0);
		} else if (se.equals("1")) {
			return Integer.valueOf(R.drawable.nu_tb1);
		} else if (se.equals("2")) {
			return Integer.valueOf(R.drawable.nu_tb2);
		} else if (se.equals("3")) {
			return Integer.valueOf(R.drawable.nu_tb3);
		} else if (se.equals("4")) {
			return Integer.valueOf(R.drawable.nu_tb4);
		} else if (se.equals("5")) {
			return Integer.valueOf(R.drawable.nu_tb5);
		} else if (se.equals("6")) {
			return Integer.valueOf(R.drawable.nu_tb6);
		} else if (se.equals("7")) {
			return Integer.valueOf(R.drawable.nu_tb7);
		} else if (se.equals("8")) {
			return Integer.valueOf(R.drawable.nu_tb8);
		} else if (se.equals("9")) {
			return Integer.valueOf(R.drawable.nu_tb9);
		}
		return null;
	}

	/**
	 * Redraws the war1 indicator in the color that setting p chooses. Values 2 to 5 select the r,
	 * p, y and g drawables, value 1 hides the indicator, and other values leave it unchanged.
	 */
	private void setIndicator(int p) {
		int resId2 = this.getResources().getIdentifier("war1", "id", this.getPackageName());

		int t;
		if (p == 40) {
			// user points use a per-selection color setting
			String chiSet = Prefs.getString(appContext, "chiSet" + navi.session.selectedIndex);
			// A missing or "0" preference falls back to color value 2, so a user point with no
			// stored choice shows the first color drawable.
			if ((chiSet == null) || (chiSet.equals("0"))) {
				t = 2;
			} else {
				t = Integer.parseInt(chiSet);
			}
		} else {
			t = navi.getSetting(p);
		}

		ImageView indicator = (ImageView) findViewById(resId2);

		switch (t) {
			case 1:
				indicator.setVisibility(android.view.View.INVISIBLE);
				break;
			case 2:
				indicator.setBackgroundResource(this.getResources().getIdentifier("war_br_1", "drawable", this.getPackageName()));
				indicator.setVisibility(android.view.View.VISIBLE);
				break;
			case 3:
				indicator.setBackgroundResource(this.getResources().getIdentifier("war_bp_1", "drawable", this.getPackageName()));
				indicator.setVisibility(android.view.View.VISIBLE);
				break;
			case 4:
				indicator.setBackgroundResource(this.getResources().getIdentifier("war_by_1", "drawable", this.getPackageName()));
				indicator.setVisibility(android.view.View.VISIBLE);
				break;
			case 5:
				indicator.setBackgroundResource(this.getResources().getIdentifier("war_bg_1", "drawable", this.getPackageName()));
				indicator.setVisibility(android.view.View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Maps the text of a single digit to its nu_db drawable id, and returns null for any other
	 * text. It is used for the speed, clock and counter digits.
	 */
	private static Integer speedDigitDrawableC(String se) {
		if (se.equals("0")) {
			return Integer.valueOf(R.drawable.nu_db0);
		} else if (se.equals("1")) {
			return Integer.valueOf(R.drawable.nu_db1);
		} else if (se.equals("2")) {
			return Integer.valueOf(R.drawable.nu_db2);
		} else if (se.equals("3")) {
			return Integer.valueOf(R.drawable.nu_db3);
		} else if (se.equals("4")) {
			return Integer.valueOf(R.drawable.nu_db4);
		} else if (se.equals("5")) {
			return Integer.valueOf(R.drawable.nu_db5);
		} else if (se.equals("6")) {
			return Integer.valueOf(R.drawable.nu_db6);
		} else if (se.equals("7")) {
			return Integer.valueOf(R.drawable.nu_db7);
		} else if (se.equals("8")) {
			return Integer.valueOf(R.drawable.nu_db8);
		} else if (se.equals("9")) {
			return Integer.valueOf(R.drawable.nu_db9);
		}
		return null;
	}

	/**
	 * Binds the views and creates the listeners once per onCreate. It builds either the opening
	 * fade-in or the direct-visible layout, creates the sensor listeners on screen 4, and draws
	 * the Bluetooth icon and the two top setting icons. It relies on navi and screenMode, which
	 * onCreate sets before calling it.
	 */
	private void initViews() {
		// Array.newInstance with the dimensions {sampleCount, 2} builds a Double[sampleCount][2]
		// table, which is cast back to the field's type.
		int[] dimensions = { sampleCount, 2 };
		sampleTable = (Double[][]) Array.newInstance(Double.class, dimensions);
		sampleBuffer = new Long[sampleCount.intValue()];

		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		locationListener = new SpeedLocationListener(this);

		// Resolves the drawable ids by name for the digits 0 to 9. updateClock indexes this array
		// with parsed digits, so this loop must run before the first clock update.
		for (int i = 0; i < 10; i++) {
			digitDrawableIds[i] = this.getResources().getIdentifier("nu_ds" + i, "drawable", this.getPackageName());
		}
		// The activity itself serves as the dismiss listener, so picker dialogs that use it end in
		// onDismiss.
		dismissListener = this;

		// Marks the session as started and gives the session and config objects a context before
		// any alert drawing uses them.
		initialized = 1;
		navi.state = 1;
		navi.session.attach(appContext);
		navi.config.setContext(getApplicationContext());

		warningView = (ImageView) findViewById(R.id.warm);

		displayPanel1 = (ImageView) findViewById(R.id.dp1);
		displayPanel2 = (ImageView) findViewById(R.id.dp2);
		displayPanel3 = (ImageView) findViewById(R.id.dp3);

		setDigit1 = (ImageView) findViewById(R.id.set1);
		setDigit2 = (ImageView) findViewById(R.id.set2);
		setDigit3 = (ImageView) findViewById(R.id.set3);
		setDigit4 = (ImageView) findViewById(R.id.set4);

		warningBase = (ImageView) findViewById(R.id.war1);
		setView = (ImageView) findViewById(R.id.set);

		mapButton = (ImageButton) findViewById(R.id.mapg);
		settingsButton = (ImageButton) findViewById(R.id.setg);

		gaugeView = (ImageButton) findViewById(R.id.gu2);

		barButton = (ImageButton) findViewById(R.id.bar2);

		speedometer = (SpeedometerView) findViewById(R.id.speedometer);
		mapTopIcon = (ImageView) findViewById(R.id.haritop);
		topIconBase = (ImageView) findViewById(R.id.top_iconbase);

		final ImageButton menuButton = (ImageButton) findViewById(R.id.button1);
		menuButton.getBackground();
		menuButton.setOnClickListener(new ModeLaunchClickListener(this));

		barButton.setOnClickListener(new CancelDialogClickListener(this));

		final ImageButton homeButton = (ImageButton) findViewById(R.id.button2);
		homeButton.setOnClickListener(new StartServiceClickListener(this));

		settingsButton.setOnClickListener(new NetworkCheckClickListener(this));

		mapButton.setOnClickListener(new SettingsClickListener(this));

		backButton = (ImageButton) findViewById(R.id.button3);
		backButton.setOnClickListener(clickListener);

		final ImageButton lockButton = (ImageButton) findViewById(R.id.button4);
		lockButton.setOnClickListener(new LocationClickListener(this));

		final ImageButton soundButton = (ImageButton) findViewById(R.id.button5);
		soundButton.setOnClickListener(new ToggleButtonClickListener(this));

		gearView1 = (ImageView) findViewById(R.id.gn1);
		gearView2 = (ImageView) findViewById(R.id.gn2);
		gearView3 = (ImageView) findViewById(R.id.gn3);

		// The animated opening runs only for a fresh start on screen 0. Any other screen, or a
		// paused session, shows the views at once.
		if (this.screenMode == 0 && !navi.paused) {
			// opening fade-in sequence
			final ImageView an = (ImageView) findViewById(R.id.m1);
			// Seven fades are built, each with its own listener. Only the first, 1200 ms long,
			// starts here; the other six are 300 ms each.
			fadeInFirst = new AlphaAnimation(0.0f, 1.0f);
			fadeInFirst.setDuration(1200);
			fadeInFirst.setAnimationListener(step1AnimListener);

			fadeInSecond = new AlphaAnimation(0.0f, 1.0f);
			fadeInSecond.setDuration(300);
			fadeInSecond.setAnimationListener(icon5AnimListener);

			fadeInThird = new AlphaAnimation(0.0f, 1.0f);
			fadeInThird.setDuration(300);
			fadeInThird.setAnimationListener(icon6AnimListener);

			fadeInFourth = new AlphaAnimation(0.0f, 1.0f);
			fadeInFourth.setDuration(300);
			fadeInFourth.setAnimationListener(sequenceAnimListener);

			fadeInFifth = new AlphaAnimation(0.0f, 1.0f);
			fadeInFifth.setDuration(300);
			fadeInFifth.setAnimationListener(buttonAnimationListener);

			fadeInSixth = new AlphaAnimation(0.0f, 1.0f);
			fadeInSixth.setDuration(300);
			fadeInSixth.setAnimationListener(buttonRevealListener);

			fadeInSeventh = new AlphaAnimation(0.0f, 1.0f);
			fadeInSeventh.setDuration(300);
			fadeInSeventh.setAnimationListener(timeGreetingListener);

			// The first fade starts only if view m1 is visible, and then fadeStep records step 1.
			// If m1 is hidden, nothing animates and fadeStep stays 0.
			if (an.getVisibility() == android.view.View.VISIBLE) {
				an.setAnimation(fadeInFirst);
				an.startAnimation(fadeInFirst);
				fadeStep = 1;
			}
		} else {
			((ImageView) findViewById(R.id.m3)).setVisibility(0);
			((ImageView) findViewById(R.id.m4)).setVisibility(0);
			((ImageView) findViewById(R.id.m5)).setVisibility(0);
			((ImageView) findViewById(R.id.m6)).setVisibility(0);
			((ImageView) findViewById(R.id.m7)).setVisibility(0);

			// Draws the needle at angle 0 so that the gauge appears at rest.
			updateSpeedometer(Integer.valueOf(0));

			((ImageView) findViewById(R.id.m9)).setVisibility(0);
			((ImageView) findViewById(R.id.m10)).setVisibility(0);
			((ImageView) findViewById(R.id.m11)).setVisibility(0);
			((ImageView) findViewById(R.id.m12)).setVisibility(0);

			((ImageButton) findViewById(R.id.button1)).setVisibility(0);

			// In landscape, navi.enabled is true and button2 is hidden (value 4 is INVISIBLE). In
			// portrait it is shown.
			if (navi.enabled) {
				((ImageButton) findViewById(R.id.button2)).setVisibility(4);
			} else {
				((ImageButton) findViewById(R.id.button2)).setVisibility(0);
			}

			((ImageButton) findViewById(R.id.button3)).setVisibility(0);
			((ImageButton) findViewById(R.id.button4)).setVisibility(0);
			((ImageButton) findViewById(R.id.button5)).setVisibility(0);
		}

		// 傾きモニタのセンサーリスナ作成
		if (this.screenMode == 4) {
			// Sensors exist only on screen 4. onResume pairs accelListener (AccelerationListener)
			// with accelSensor, so it receives accelerometer events.
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			this.orientationListener = new NullSensorListener(this);
			this.accelListener = new AccelerationListener(this);
		}

		// The Bluetooth icon starts with the connected or disconnected image. applyModeAction case
		// 2 later redraws it through statusView.
		if (navi.connected) {
			ImageView sms = (ImageView) findViewById(R.id.m10);
			sms.setBackgroundResource(R.drawable.kyo_bt2);
			sms.invalidate();
		} else {
			ImageView smf = (ImageView) findViewById(R.id.m10);
			smf.setBackgroundResource(R.drawable.kyo_bt1);
			smf.invalidate();
		}

		// Draws the rank and road-type icons from settings 2 and 3. Case 4 also updates the
		// session's roadMode to match.
		applyModeAction(3);
		applyModeAction(4);
	}

	/**
	 * Shows a counter as four digits. The number is zero-padded with %04d, so 37 becomes "0037"
	 * and draws 0, 0, 3, 7. The callers pass only positive counts; above 9999 only the first four
	 * characters are drawn.
	 */
	private void showCounterDigits(Integer p) {
		setDigit1.setVisibility(0);
		setDigit2.setVisibility(0);
		setDigit3.setVisibility(0);
		setDigit4.setVisibility(0);
		String bl = String.format("%04d", p);
		String bn = bl.substring(0, 1);
		String bm = bl.substring(1, 2);
		String bo = bl.substring(2, 3);
		String bp = bl.substring(3, 4);
		// Looks up the first digit once more and unboxes it before any view changes. A non-digit
		// character therefore fails here, first.
		speedDigitDrawableB(bn).intValue();
		setDigit1.setBackgroundResource(speedDigitDrawableB(bn));
		setDigit2.setBackgroundResource(speedDigitDrawableB(bm));
		setDigit3.setBackgroundResource(speedDigitDrawableB(bo));
		setDigit4.setBackgroundResource(speedDigitDrawableB(bp));
	}

	static void logSetup() {
		Log.d("BluetoothChat", "setupChat()");
	}

	/**
	 * Hides the views of the current screen variant. It undoes showModeViews and is called from
	 * onStop.
	 */
	final void hideModeViews() {
		switch (screenMode) {
			case 2: {
				ImageView set = (ImageView) findViewById(R.id.cn1);
				set.setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.cn2)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.cn3)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.cn4)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.dn1)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.dn2)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.dn3)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.dn4)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.dn5)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.dn6)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.dn7)).setVisibility(android.view.View.INVISIBLE);
				// On screen 2 the mode label m2 is hidden and also reset to the clock image.
				set = (ImageView) findViewById(R.id.m2);
				set.setVisibility(android.view.View.INVISIBLE);
				set.setBackgroundResource(R.drawable.mode_cl_u);
				break;
			}
			case 3:
				((ImageView) findViewById(R.id.m2)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.sr1)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.sr2)).setVisibility(android.view.View.INVISIBLE);
				break;
			case 4:
				((ImageView) findViewById(R.id.m2)).setVisibility(android.view.View.INVISIBLE);
				gaugeView.setVisibility(android.view.View.INVISIBLE);
				break;
			case 5:
				((ImageView) findViewById(R.id.m2)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga1)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga2)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga3)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga4)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga5)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga6)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga7)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga8)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga9)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga10)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga11)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga12)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga13)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga14)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga15)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga16)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga17)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga18)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga19)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga20)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga21)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.ga22)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.gn1)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.gn2)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.gn3)).setVisibility(android.view.View.INVISIBLE);
				break;
			default:
				((ImageView) findViewById(R.id.nv1)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.nv2)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.nv3)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.n1)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.n2)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.n3)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.m2)).setVisibility(android.view.View.INVISIBLE);
				gaugeView.setVisibility(android.view.View.INVISIBLE);
				break;
		}
	}

	/**
	 * Shows the view set of the current screen variant and sets the m2 mode label image. The
	 * default branch handles screens 0, 1, 6 and 7, plus any other value, and picks the speed unit
	 * icon. The speedometer becomes visible in every case.
	 */
	final void showModeViews() {
		switch (screenMode) {
			case 2: {
				((ImageView) findViewById(R.id.nv1)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.nv2)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.nv3)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.n1)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.n2)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.n3)).setVisibility(android.view.View.INVISIBLE);
				((ImageView) findViewById(R.id.cn1)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.cn2)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.cn3)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.cn4)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.dn1)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.dn2)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.dn3)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.dn4)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.dn5)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.dn6)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.dn7)).setVisibility(android.view.View.VISIBLE);
				ImageView set = (ImageView) findViewById(R.id.m2);
				set.setVisibility(android.view.View.VISIBLE);
				set.setBackgroundResource(R.drawable.mode_cl_u);
				break;
			}
			case 3: {
				ImageView set = (ImageView) findViewById(R.id.m2);
				set.setVisibility(android.view.View.VISIBLE);
				set.setBackgroundResource(R.drawable.mode_se_u);
				((ImageView) findViewById(R.id.sr1)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.sr2)).setVisibility(android.view.View.VISIBLE);
				break;
			}
			case 4: {
				ImageView set = (ImageView) findViewById(R.id.m2);
				set.setVisibility(android.view.View.VISIBLE);
				set.setBackgroundResource(R.drawable.mode_g_u);
				((ImageView) findViewById(R.id.gu2)).setVisibility(android.view.View.VISIBLE);
				break;
			}
			case 5: {
				ImageView set = (ImageView) findViewById(R.id.m2);
				set.setVisibility(android.view.View.VISIBLE);
				set.setBackgroundResource(R.drawable.mode_eco_u);
				((ImageView) findViewById(R.id.gn1)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.gn2)).setVisibility(android.view.View.VISIBLE);
				((ImageView) findViewById(R.id.gn3)).setVisibility(android.view.View.VISIBLE);
				break;
			}
			default: {
				ImageView set = (ImageView) findViewById(R.id.m2);
				// The unit icon and label follow speedUnitMode: 1 means miles per hour, and any
				// other value means kilometres per hour. The drawing goes to whatever view
				// modeIcon is bound to at the time.
				if (speedUnitMode == 1) {
					modeIcon.setBackgroundResource(R.drawable.mode_sp_umph);
					speedUnitLabel = "mi/h";
				} else {
					modeIcon.setBackgroundResource(R.drawable.mode_sp_ukmh);
					speedUnitLabel = "km/h";
				}
				set.setVisibility(android.view.View.VISIBLE);

				// Speed digits and their frames appear only on screens below 2 or on screens 6 and
				// 7. Other screens reaching the default branch show only the m2 label.
				if (screenMode < 2) {
					set.setVisibility(android.view.View.VISIBLE);
					((ImageView) findViewById(R.id.nv1)).setVisibility(android.view.View.VISIBLE);
					((ImageView) findViewById(R.id.nv2)).setVisibility(android.view.View.VISIBLE);
					((ImageView) findViewById(R.id.nv3)).setVisibility(android.view.View.VISIBLE);
					((ImageView) findViewById(R.id.n3)).setVisibility(android.view.View.VISIBLE);
					((ImageView) findViewById(R.id.n1)).setVisibility(android.view.View.VISIBLE);
					set = (ImageView) findViewById(R.id.n2);
					set.setVisibility(android.view.View.VISIBLE);
				}
				if (screenMode > 5 && screenMode < 8) {
					set.setVisibility(android.view.View.VISIBLE);
					((ImageView) findViewById(R.id.nv1)).setVisibility(android.view.View.VISIBLE);
					((ImageView) findViewById(R.id.nv2)).setVisibility(android.view.View.VISIBLE);
					((ImageView) findViewById(R.id.nv3)).setVisibility(android.view.View.VISIBLE);
					((ImageView) findViewById(R.id.n3)).setVisibility(android.view.View.VISIBLE);
					((ImageView) findViewById(R.id.n1)).setVisibility(android.view.View.VISIBLE);
					((ImageView) findViewById(R.id.n2)).setVisibility(android.view.View.VISIBLE);
				}
				break;
			}
		}
		// The speedometer is shown outside the switch, so every screen variant has it visible
		// after this call.
		speedometer.setVisibility(android.view.View.VISIBLE);
	}

	/**
	 * Draws the time on cn1 to cn4 and the date on dn1 to dn7. Every digit image comes from a
	 * single character cut from formatted text.
	 */
	final void updateClock() {
		TimeZone.getTimeZone("KST");
		Calendar c = Calendar.getInstance();

		Date currentTime = new Date();
		// HHmm gives four 24-hour digits, so 9:05 becomes "0905" and cn1 to cn4 show 0, 9, 0, 5.
		String time = new SimpleDateFormat("HHmm").format(currentTime);

		String currentYear = Integer.toString(c.get(Calendar.YEAR));
		String currentMonth = Integer.toString(c.get(Calendar.MONTH) + 1);
		String currentDay = Integer.toString(c.get(Calendar.DAY_OF_MONTH));
		Integer.toString(c.get(Calendar.DAY_OF_WEEK));

		// Keeps the last two digits of the four-digit year, as characters at positions 2 and 3.
		String yearTens = currentYear.substring(2, 3);
		String yearOnes = currentYear.substring(3, 4);
		String monthTens;
		String monthOnes;
		// Calendar.MONTH is zero-based, hence the +1 above. One-digit months and days get a
		// leading "0", so month 3 is drawn as 0 and 3.
		if (currentMonth.length() == 2) {
			monthTens = currentMonth.substring(0, 1);
			monthOnes = currentMonth.substring(1, 2);
		} else {
			monthOnes = currentMonth.substring(0, 1);
			monthTens = "0";
		}
		String dayTens;
		String dayOnes;
		if (currentDay.length() == 2) {
			dayTens = currentDay.substring(0, 1);
			dayOnes = currentDay.substring(1, 2);
		} else {
			dayOnes = currentDay.substring(0, 1);
			dayTens = "0";
		}

		// Splits the time into four characters, each passed to speedDigitDrawableC.
		String an = time.substring(0, 1);
		String ao = time.substring(1, 2);
		String ap = time.substring(2, 3);
		String al = time.substring(3, 4);

		ImageView set1 = (ImageView) findViewById(R.id.cn1);
		ImageView set2 = (ImageView) findViewById(R.id.cn2);
		ImageView set3 = (ImageView) findViewById(R.id.cn3);
		ImageView set4 = (ImageView) findViewById(R.id.cn4);
		set1.setBackgroundResource(speedDigitDrawableC(an));
		set2.setBackgroundResource(speedDigitDrawableC(ao));
		set3.setBackgroundResource(speedDigitDrawableC(ap));
		set4.setBackgroundResource(speedDigitDrawableC(al));

		ImageView setA = (ImageView) findViewById(R.id.dn1);
		ImageView setB = (ImageView) findViewById(R.id.dn2);
		ImageView setC = (ImageView) findViewById(R.id.dn3);
		ImageView setD = (ImageView) findViewById(R.id.dn4);
		ImageView setE = (ImageView) findViewById(R.id.dn5);
		ImageView setF = (ImageView) findViewById(R.id.dn6);
		ImageView setG = (ImageView) findViewById(R.id.dn7);

		// Each date character is parsed to an int and used as an index into digitDrawableIds,
		// which initViews must have filled.
		setA.setBackgroundResource(digitDrawableIds[Integer.parseInt(yearTens)]);
		setB.setBackgroundResource(digitDrawableIds[Integer.parseInt(yearOnes)]);
		setC.setBackgroundResource(digitDrawableIds[Integer.parseInt(monthTens)]);
		setD.setBackgroundResource(digitDrawableIds[Integer.parseInt(monthOnes)]);
		setE.setBackgroundResource(digitDrawableIds[Integer.parseInt(dayTens)]);
		setF.setBackgroundResource(digitDrawableIds[Integer.parseInt(dayOnes)]);

		// The weekday selects one of seven label images. Values outside Calendar's seven constants
		// leave dn7 unchanged.
		switch (c.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				setG.setBackgroundResource(R.drawable.mode_cl_usun);
				break;
			case Calendar.MONDAY:
				setG.setBackgroundResource(R.drawable.mode_cl_umon);
				break;
			case Calendar.TUESDAY:
				setG.setBackgroundResource(R.drawable.mode_cl_utue);
				break;
			case Calendar.WEDNESDAY:
				setG.setBackgroundResource(R.drawable.mode_cl_uwed);
				break;
			case Calendar.THURSDAY:
				setG.setBackgroundResource(R.drawable.mode_cl_uthu);
				break;
			case Calendar.FRIDAY:
				setG.setBackgroundResource(R.drawable.mode_cl_ufry);
				break;
			case Calendar.SATURDAY:
				setG.setBackgroundResource(R.drawable.mode_cl_usat);
				break;
			default:
				break;
		}
	}

	/**
	 * Brings up the Bluetooth link. It asks the user to enable the adapter when needed, registers
	 * for discovery broadcasts, connects to a bonded device whose name contains a fixed marker,
	 * and otherwise starts a fresh discovery.
	 */
	public final void startBluetoothDiscovery() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Request code 2 is handled in onActivityResult, which sets up the chat service once the
		// user accepts.
		if (!bluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, 2);
		} else if (navi.chatService == null) {
			navi.setupChat2();
			navi.chatService.setHandler(this.btHandler);
			navi.startDiscovery();
		}
		// A discovery in progress is cancelled before the adapters and receivers are set up.
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		// These adapters are created on every call. Their creation also tells onDestroy that
		// mReceiver was registered.
		deviceListAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
		foundDeviceAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
		// One receiver handles both device-found and discovery-finished broadcasts, registered
		// through two filters.
		IntentFilter filter1 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		this.registerReceiver(mReceiver, filter1);

		IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(mReceiver, filter2);

		// ペアリング済みデバイス
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

		// Each bonded device is listed as its name, a newline and its address. When there are
		// none, a single fixed placeholder line is added instead.
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				deviceListAdapter.add(device.getName() + "\n" + device.getAddress());
				device.getName();
				// Names are checked for null before the substring test. A match sets deviceFound
				// and connects, which also stops the fresh discovery below.
				if (device.getName() != null && device.getName().indexOf("OBINAVI") != -1) {
					BluetoothDevice device2 = bluetoothAdapter.getRemoteDevice(device.getAddress());
					navi.deviceFound = true;
					navi.chatService.connect(device2);
				}
			}
		} else {
			deviceListAdapter.add(" private BluetoothAdapter mBtAdapter;");
		}
		// A fresh discovery starts only when no bonded device matched. Any discovery still running
		// is cancelled first.
		if (!navi.deviceFound) {
			Log.d("BluetoothChat", "doDiscovery()");
			if (bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.cancelDiscovery();
			}
			bluetoothAdapter.startDiscovery();
		}
	}

	/**
	 * Applies the display and session change numbered point. 1 handles GPS lock, 2 handles the
	 * Bluetooth state, and 3 and 4 draw the top icons from settings 2 and 3. Other values do
	 * nothing.
	 */
	public final void applyModeAction(int point) {
		switch (point) {
			case 1: {
				// This is set on every call with point 1, whether or not GPS is locked.
				navi.session.schoolReady = 1;

				// While locked, the GPS icon shows its locked image. Otherwise the code falls
				// through to the unlocked image below.
				if (navi.locked) {
					ImageView tool = (ImageView) findViewById(R.id.m9);
					if (tool != null) {
						tool.setBackgroundResource(R.drawable.kyo_gps2);
						tool.invalidate();
					}
					// The scanning flag makes the date announcement run once. It is set after the
					// first announcement, and no code in this file clears it.
					if (!navi.scanning) {
						// announce today's date once after GPS lock
						Calendar cal = Calendar.getInstance();
						cal.get(Calendar.HOUR_OF_DAY);
						navi.session.pushHeading(3);
						navi.session.pushHeading(6);
						// MONTH is zero-based, so the pushed codes run from 8 to 19; the third
						// month pushes 10. Days push the day plus 19, so day 15 pushes 34.
						navi.session.pushHeading(cal.get(Calendar.MONTH) + 8);
						navi.session.pushHeading(cal.get(Calendar.DAY_OF_MONTH) + 19);
						// DAY_OF_WEEK runs from 1 (Sunday) to 7. Monday to Saturday push 51 to 56,
						// and Sunday pushes 57.
						switch (cal.get(Calendar.DAY_OF_WEEK)) {
							case 1:
								navi.session.pushHeading(57);
								break;
							case 2:
								navi.session.pushHeading(51);
								break;
							case 3:
								navi.session.pushHeading(52);
								break;
							case 4:
								navi.session.pushHeading(53);
								break;
							case 5:
								navi.session.pushHeading(54);
								break;
							case 6:
								navi.session.pushHeading(55);
								break;
							case 7:
								navi.session.pushHeading(56);
								break;
							default:
								break;
						}
						// A closing code ends the sequence, and scanning is then set so that later
						// locks stay silent.
						navi.session.pushHeading(86);
						navi.session.notifyApp();
						navi.scanning = true;
					}
					break;
				}
				ImageView tool = (ImageView) findViewById(R.id.m9);
				if (tool != null) {
					tool.setBackgroundResource(R.drawable.kyo_gps1);
					tool.invalidate();
				}
				break;
			}
			// On connection, two codes are announced and the icon switches to the connected image.
			// Otherwise only the disconnected image is drawn, with no announcement.
			case 2: {
				if (navi.connected) {
					navi.session.pushHeading(464);
					navi.session.pushHeading(338);
					navi.session.notifyApp();
					// The icon is hidden, changed and shown again. statusView is static, so it may
					// be null, and the check guards against that.
					if (statusView != null) {
						statusView.setVisibility(android.view.View.INVISIBLE);
						statusView.setBackgroundResource(R.drawable.kyo_bt2);
						statusView.invalidate();
						statusView.setVisibility(android.view.View.VISIBLE);
					}
					break;
				}
				if (statusView != null) {
					statusView.setVisibility(android.view.View.INVISIBLE);
					statusView.setBackgroundResource(R.drawable.kyo_bt1);
					statusView.invalidate();
					statusView.setVisibility(android.view.View.VISIBLE);
				}
				break;
			}
			case 3: {
				ImageView an = (ImageView) findViewById(R.id.m11);
				if (an != null) {
					// Setting 2 values 1 to 4 choose rk1, rk4, rk3 and rk2 in that order. Other
					// values keep the current image but still invalidate the view.
					switch (navi.getSetting(2)) {
						case 1:
							an.setBackgroundResource(R.drawable.top_rk1);
							break;
						case 2:
							an.setBackgroundResource(R.drawable.top_rk4);
							break;
						case 3:
							an.setBackgroundResource(R.drawable.top_rk3);
							break;
						case 4:
							an.setBackgroundResource(R.drawable.top_rk2);
							break;
						default:
							break;
					}
					an.invalidate();
				}
				break;
			}
			case 4: {
				ImageView an = (ImageView) findViewById(R.id.m12);
				if (an != null) {
					// Setting 3 maps to roadMode as 1 to 2, 2 to 3 and 3 to 1. Other values
					// leave roadMode unchanged.
					switch (navi.getSetting(3)) {
						case 1:
							an.setBackgroundResource(R.drawable.top_ds_city);
							navi.session.settings.roadMode = 2;
							break;
						case 2:
							an.setBackgroundResource(R.drawable.top_ds_high);
							navi.session.settings.roadMode = 3;
							break;
						case 3:
							an.setBackgroundResource(R.drawable.top_ds_all);
							navi.session.settings.roadMode = 1;
							break;
						default:
							break;
					}
					if (an != null) {
						an.invalidate();
					}
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Marks the link as connecting and passes the device to the chat service. The null test only
	 * logs; the connect call runs either way.
	 */
	public final void connectDevice(BluetoothDevice device) {
		navi.connecting = true;
		if (navi.chatService == null) logSetup();
		navi.chatService.connect(device);
	}

	/**
	 * Draws the first decimal character of value on view sr1 using the nu_db images, so 57 draws
	 * 5. Text that is not a digit leaves resId null.
	 */
	public final void showUnitDigit(Integer value) {
		String speedTenText = Integer.toString(value.intValue()).substring(0, 1);

		// This rebinds the shared modeIcon field to sr1. onStart binds it to m2 again.
		modeIcon = (ImageView) findViewById(R.id.sr1);
		Log.i("GPSPeedo", "parseUnits(" + speedTenText + ")");
		Integer resId = null;
		if (speedTenText.equals("0")) {
			resId = R.drawable.nu_db0;
		} else if (speedTenText.equals("1")) {
			resId = R.drawable.nu_db1;
		} else if (speedTenText.equals("2")) {
			resId = R.drawable.nu_db2;
		} else if (speedTenText.equals("3")) {
			resId = R.drawable.nu_db3;
		} else if (speedTenText.equals("4")) {
			resId = R.drawable.nu_db4;
		} else if (speedTenText.equals("5")) {
			resId = R.drawable.nu_db5;
		} else if (speedTenText.equals("6")) {
			resId = R.drawable.nu_db6;
		} else if (speedTenText.equals("7")) {
			resId = R.drawable.nu_db7;
		} else if (speedTenText.equals("8")) {
			resId = R.drawable.nu_db8;
		} else if (speedTenText.equals("9")) {
			resId = R.drawable.nu_db9;
		}
		modeIcon.setBackgroundResource(resId);
		modeIcon.invalidate();
	}

	/**
	 * Running integer mean of value, drawn on gearView1 to gearView3 only when max is 0. The
	 * divisor counts the values, so the first call divides by 1: a value of 60 shows 60.
	 * After a call with divisor 1000, the next restarts at 1 with the sum cleared. The sum is
	 * reset above 2147482647, which is 1000 below Integer.MAX_VALUE, so a value of at most 1000
	 * cannot overflow it.
	 */
	public final void updateAverage(Integer max, Integer value) {
		if (value >= 0) {
			if (sampleInterval == 1000L) {
				sampleInterval = 1L;
				accumulator = 0;
			} else if (sampleInterval < 9223372036854765807L) {
				sampleInterval++;
			} else {
				sampleInterval = 1L;
			}
			if (accumulator > 2147482647) {
				accumulator = 0;
			}
			accumulator += value;

			Integer average = (int) (accumulator / sampleInterval);

			// With max 0 the mean is padded to three characters, so 45 becomes "045" and draws 0,
			// 4, 5. With max above 3 it is padded to four.
			String davg = String.format(max > 3 ? "%04d" : "%03d", average);

			String distA = davg.substring(0, 1);
			String distB = davg.substring(1, 2);
			String distC = davg.substring(2, 3);
			if (max > 3) {
				davg.substring(3, 4);
			}
			// Only max 0 draws on the gear views. Other values update the running sum and count
			// without drawing.
			switch (max) {
				case 0:
					gearView1.setBackgroundResource(speedDigitDrawableA(distA));
					gearView2.setBackgroundResource(speedDigitDrawableA(distB));
					gearView3.setBackgroundResource(speedDigitDrawableA(distC));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Handles one received frame of at least six bytes. Byte 0 and byte 1 select the type. Type 1
	 * rewrites the buffer, type 2 announces receiver alerts, and type 3 announces approach alerts.
	 * All tests compare two-character lowercase hex text made by toHexString.
	 */
	public final void handleProtocolFrame(byte[] p) {
		// Copies the first six bytes of p; p must hold at least that many.
		for (int i = 0; i < 6; i++) {
			packetBuffer[i] = p[i];
		}
		if ("a0100000".length() != 0) {
			byte[] md2 = new byte["a0100000".length() / 2];
			for (int i = 0; i < md2.length; i++) {
				md2[i] = (byte) Integer.parseInt("a0100000".substring(i * 2, i * 2 + 2), 16);
			}
		}
		// checksum over the first four bytes
		packetBuffer[4] = (byte) ((packetBuffer[0] ^ packetBuffer[1] ^ packetBuffer[2] ^ packetBuffer[3]) & 0x7f);
		// The checksum masks the XOR of bytes 0 to 3 to seven bits. For bytes a0, 01, 00, 00 the
		// XOR is a1, and masking gives 21.
		String sv = toHexString(packetBuffer[0]);
		String sx = toHexString(packetBuffer[1]);
		// A type-1 frame is rewritten in place with bytes 1 and 2 set to 05 and 01. Its checksum
		// is then recomputed over the new bytes.
		if (sv.equals("a0") && sx.equals("01")) {
			packetBuffer[1] = parseHexByte("05");
			packetBuffer[2] = parseHexByte("01");
			packetBuffer[4] = (byte) ((packetBuffer[0] ^ packetBuffer[1] ^ packetBuffer[2] ^ packetBuffer[3]) & 0x7f);
		}
		// In a type-2 frame, byte 2 names the alert category and byte 3 its detail. Each category
		// acts only when its setting flag is 1.
		if (sv.equals("a0") && sx.equals("02")) {
			sv = toHexString(packetBuffer[2]);
			sx = toHexString(packetBuffer[3]);

			// Details 01 and 02 push the same sequence, as do 11 and 12, and 21 and 22. Each one
			// sets counter to 1 and clears alarmActive, so the next refreshDisplay shows the car
			// icon and schedules its reset.
			if (sv.equals("01") && navi.session.settings.carAlert == 1) {
				if (sx.equals("01")) {
					navi.session.pushHeading(711);
					navi.session.pushHeading(242);
					navi.session.pushHeading(290);
					navi.session.pushHeading(199);
					navi.session.notifyApp();
					navi.session.counter = 1;
					alarmActive = false;
				}
				if (sx.equals("11")) {
					navi.session.pushHeading(712);
					navi.session.pushHeading(241);
					navi.session.pushHeading(286);
					navi.session.pushHeading(199);
					navi.session.notifyApp();
					navi.session.counter = 1;
					alarmActive = false;
				}
				if (sx.equals("21")) {
					navi.session.pushHeading(713);
					navi.session.pushHeading(241);
					navi.session.pushHeading(287);
					navi.session.notifyApp();
					navi.session.counter = 1;
					alarmActive = false;
				}
				if (sx.equals("02")) {
					navi.session.pushHeading(711);
					navi.session.pushHeading(242);
					navi.session.pushHeading(290);
					navi.session.pushHeading(199);
					navi.session.notifyApp();
					navi.session.counter = 1;
					alarmActive = false;
				}
				if (sx.equals("12")) {
					navi.session.pushHeading(712);
					navi.session.pushHeading(241);
					navi.session.pushHeading(286);
					navi.session.pushHeading(199);
					navi.session.notifyApp();
					navi.session.counter = 1;
					alarmActive = false;
				}
				if (sx.equals("22")) {
					navi.session.pushHeading(713);
					navi.session.pushHeading(241);
					navi.session.pushHeading(287);
					navi.session.notifyApp();
					navi.session.counter = 1;
					alarmActive = false;
				}
			}
			// For these categories the category code is always pushed. Detail 01 adds three more
			// codes before notifyApp.
			if (navi.session.settings.noParkEnabled == 1 && sv.equals("02")) {
				navi.session.pushHeading(714);
				if (sx.equals("01")) {
					navi.session.pushHeading(248);
					navi.session.pushHeading(290);
					navi.session.pushHeading(199);
					navi.session.notifyApp();
				}
				navi.session.notifyApp();
			}
			if (navi.session.settings.receiverAlert3 == 1 && sv.equals("03")) {
				navi.session.pushHeading(715);
				if (sx.equals("01")) {
					navi.session.pushHeading(244);
					navi.session.pushHeading(290);
					navi.session.pushHeading(199);
				}
				navi.session.notifyApp();
			}
			if (navi.session.settings.receiverAlert4 == 1 && sv.equals("04")) {
				navi.session.pushHeading(716);
				if (sx.equals("01")) {
					navi.session.pushHeading(250);
					navi.session.pushHeading(290);
					navi.session.pushHeading(199);
				}
				navi.session.notifyApp();
			}
			if (navi.session.settings.receiverAlert5 == 1 && sv.equals("05")) {
				navi.session.pushHeading(717);
				if (sx.equals("01")) {
					navi.session.pushHeading(252);
					navi.session.pushHeading(290);
					navi.session.pushHeading(199);
				}
				navi.session.notifyApp();
			}
			if (navi.session.settings.receiverAlert6 == 1 && sv.equals("06")) {
				navi.session.pushHeading(718);
				if (sx.equals("01")) {
					navi.session.pushHeading(274);
					navi.session.pushHeading(290);
					navi.session.pushHeading(199);
				}
				navi.session.notifyApp();
			}
			if (navi.session.settings.receiverAlert7 == 1 && sv.equals("07")) {
				navi.session.pushHeading(719);
				if (sx.equals("01")) {
					navi.session.pushHeading(253);
					navi.session.pushHeading(290);
					navi.session.pushHeading(199);
				}
				navi.session.notifyApp();
			}
			if (navi.session.settings.receiverAlert8 == 1 && sv.equals("08")) {
				navi.session.pushHeading(720);
				if (sx.equals("01")) {
					navi.session.pushHeading(262);
					navi.session.pushHeading(290);
					navi.session.pushHeading(199);
				}
				navi.session.notifyApp();
			}
			if (navi.session.settings.receiverAlert7 == 1 && sv.equals("09")) {
				navi.session.pushHeading(721);
				if (sx.equals("01")) {
					navi.session.pushHeading(258);
					navi.session.pushHeading(290);
				}
				navi.session.notifyApp();
			}
			// Because the match is on hex text, "10" to "14" are the bytes 16 to 20.
			if (navi.session.settings.receiverAlert9 == 1 && sv.equals("10")) {
				navi.session.pushHeading(722);
				if (sx.equals("01")) {
					navi.session.pushHeading(258);
					navi.session.pushHeading(290);
				}
				navi.session.notifyApp();
			}
			if (navi.session.settings.receiverAlert11 == 1 && sv.equals("11")) {
				navi.session.pushHeading(723);
				if (sx.equals("01")) {
					navi.session.pushHeading(260);
					navi.session.pushHeading(290);
				}
				navi.session.notifyApp();
			}
			if (navi.session.settings.receiverAlert7 == 1 && sv.equals("12")) {
				navi.session.pushHeading(724);
				if (sx.equals("01")) {
					navi.session.pushHeading(266);
					navi.session.pushHeading(290);
				}
				navi.session.notifyApp();
			}
			if (navi.session.settings.receiverAlert13 == 1 && sv.equals("13")) {
				navi.session.pushHeading(725);
				if (sx.equals("01")) {
					navi.session.pushHeading(270);
					navi.session.pushHeading(290);
				}
				navi.session.notifyApp();
			}
			if (navi.session.settings.receiverAlert14 == 1 && sv.equals("14")) {
				navi.session.pushHeading(726);
				if (sx.equals("01")) {
					navi.session.pushHeading(272);
					navi.session.pushHeading(290);
				}
				navi.session.notifyApp();
			}
		}
		// In a type-3 frame, byte 2 is the approach kind and byte 3 its detail. A frame can end
		// early here when the speed is below the threshold from setting 4.
		if (sv.equals("a0") && sx.equals("03")) {
			String kind = toHexString(packetBuffer[2]);
			String detail = toHexString(packetBuffer[3]);

			// ignore below the configured speed threshold
			switch (navi.getSetting(4)) {
				// Setting 4 values 1, 2 and 3 give thresholds of 40, 50 and 60 km/h on the speed
				// that SpeedLocationListener keeps in speedKmh, and a smaller value
				// drops the frame. Any other setting value lets every frame through.
				case 1:
					if (speedKmh < 40.0) {
						return;
					}
					break;
				case 2:
					if (speedKmh < 50.0) {
						return;
					}
					break;
				case 3:
					if (speedKmh < 60.0) {
						return;
					}
					break;
				default:
					break;
			}

			// With approachAlert on, kind 00 calls fireMode and releases the latch. Kinds 01 to 05
			// each push code 727 once until that release, and detail 01 adds three codes.
			if (navi.session.settings.approachAlert == 1) {
				if (kind.equals("00")) {
					navi.session.fireMode();
					alarmFlag = false;
				}

				if (kind.equals("01") && !alarmFlag) {
					navi.session.pushHeading(727);
					alarmFlag = true;
					if (detail.equals("01")) {
						navi.session.pushHeading(451);
						navi.session.pushHeading(290);
						navi.session.pushHeading(199);
					}
					navi.session.notifyApp();
				}

				if (kind.equals("02") && !alarmFlag) {
					alarmFlag = true;
					navi.session.pushHeading(727);
					if (detail.equals("01")) {
						navi.session.pushHeading(451);
						navi.session.pushHeading(290);
						navi.session.pushHeading(199);
					}
					navi.session.notifyApp();
				}
				if (kind.equals("03") && !alarmFlag) {
					alarmFlag = true;
					navi.session.pushHeading(727);
					if (detail.equals("01")) {
						navi.session.pushHeading(451);
						navi.session.pushHeading(290);
						navi.session.pushHeading(199);
					}
					navi.session.notifyApp();
				}
				if (kind.equals("04") && !alarmFlag) {
					alarmFlag = true;
					navi.session.pushHeading(727);
					if (detail.equals("01")) {
						navi.session.pushHeading(451);
						navi.session.pushHeading(290);
						navi.session.pushHeading(199);
					}
					navi.session.notifyApp();
				}
				if (kind.equals("05") && !alarmFlag) {
					alarmFlag = true;
					navi.session.pushHeading(727);
					if (detail.equals("01")) {
						navi.session.pushHeading(451);
						navi.session.pushHeading(290);
						navi.session.pushHeading(199);
					}
					navi.session.notifyApp();
				}
			}
			// Kind 06 has its own flag and its own code, 728, but it shares alarmFlag. After any
			// of kinds 01 to 05 it stays silent until a kind 00 frame arrives.
			if (navi.session.settings.approachAlert6 == 1 && kind.equals("06") && !alarmFlag) {
				alarmFlag = true;
				navi.session.pushHeading(728);
				if (detail.equals("01")) {
					navi.session.pushHeading(278);
					navi.session.pushHeading(290);
					navi.session.pushHeading(199);
				}
				navi.session.notifyApp();
			}
		}
	}

	/**
	 * Builds a six-byte frame that reports setting 2 and writes it when the chat service exists.
	 * Byte 0 is copied from the last received frame, bytes 1 and 2 are 04 and 03, and byte 5 stays
	 * 0.
	 */
	public final void sendRankSetting() {
		byte[] frame = new byte[6];
		frame[0] = packetBuffer[0];
		frame[1] = parseHexByte("04");
		frame[2] = parseHexByte("03");
		// Byte 3 is the setting minus one, so setting 3 sends 02. Values outside 1 to 4 send 00.
		switch (navi.getSetting(2)) {
			case 1:
				frame[3] = parseHexByte("00");
				break;
			case 2:
				frame[3] = parseHexByte("01");
				break;
			case 3:
				frame[3] = parseHexByte("02");
				break;
			case 4:
				frame[3] = parseHexByte("03");
				break;
			default:
				frame[3] = parseHexByte("00");
				break;
		}
		// This uses the same seven-bit XOR checksum as handleProtocolFrame. For a0, 04, 03, 02 it
		// is a5 masked to 25.
		frame[4] = (byte) ((frame[0] ^ frame[1] ^ frame[2] ^ frame[3]) & 0x7f);
		if (navi.chatService != null) {
			navi.chatService.write(frame);
		}
	}

	/**
	 * Draws the bar gauge ga1 to ga22 for value box, most often the counter. Negative values leave
	 * the gauge unchanged. All bars are hidden first, then a run of bars is shown from the middle
	 * either upward from ga12 or downward from ga11.
	 */
	public final void updateDistanceDisplay(Integer box) {
		if (box >= 0) {
			((ImageView) findViewById(R.id.ga1)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga2)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga3)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga4)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga5)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga6)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga7)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga8)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga9)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga10)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga11)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga12)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga13)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga14)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga15)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga16)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga17)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga18)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga19)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga20)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga21)).setVisibility(android.view.View.INVISIBLE);
			((ImageView) findViewById(R.id.ga22)).setVisibility(android.view.View.INVISIBLE);

			// This first count applies only when the change is exactly 15. In that case rangeFlag
			// also keeps its previous direction.
			int count = 22 - (box / 10);
			int speed = lastSpeedBucket;

			// A value that falls by less than 15, or rises, draws upward with |11 − box/10| bars.
			// From 40 to 50 that is |11 − 5| = 6, so ga12 to ga17 are shown.
			if (lastSpeedBucket - box < 15) {
				rangeFlag = 1;
				count = 11 - (box / 10);
				if (count < 0) {
					count = -count;
				}
			}
			// Above 110, the direction is forced downward with the same count. For 120 that is |11
			// − 12| = 1, so only ga11 is shown.
			if (box > 110) {
				rangeFlag = 0;
				count = 11 - (box / 10);
				if (count < 0) {
					count = -count;
				}
			}
			// A drop of more than 15 also draws downward, with the same count formula.
			if (lastSpeedBucket - box > 15) {
				rangeFlag = 0;
				count = 11 - (box / 10);
				if (count < 0) {
					count = -count;
				}
			}

			// Upward runs show ga12 to ga(11 + count). Downward runs show ga11 to ga(12 − count).
			// The null check skips bar names that match no view.
			if (rangeFlag == 1) {
				// forward
				for (int i = 11; i < count + 11; i++) {
					String s = "ga" + (i + 1);
					ImageView bar = (ImageView) findViewById(getResources().getIdentifier(s, "id", getPackageName()));
					if (bar != null) {
						bar.setVisibility(android.view.View.VISIBLE);
					}
				}
			} else {
				for (int i = 0; i < count; i++) {
					String s = "ga" + (11 - i);
					ImageView bar = (ImageView) findViewById(getResources().getIdentifier(s, "id", getPackageName()));
					if (bar != null) {
						bar.setVisibility(android.view.View.VISIBLE);
					}
				}
			}
			// The value is stored for the next call's direction test.
			lastSpeedBucket = box;
		}
	}

	/**
	 * Redraws the status panels and the warning area from the session. It refreshes the session
	 * flags first, then draws the school, no-parking and car panels. After that it sets the
	 * indicator and warning image that match currentMode. Modes outside 0 to 28 keep war_k5 with
	 * view an1 visible.
	 */
	public final void refreshDisplay() {
		navi.session.updateFlags();

		// School flag 0 shows the base image, and a pending failure plays sound 602 once, because
		// navi.failed is then cleared. A set flag draws the colour that setting 32 chooses.
		if (navi.session.schoolFlag == 0) {
			displayPanel1.setBackgroundResource(R.drawable.kyo_sc_b);
			if (navi.failed) {
				navi.config.playSoundNumber(602);
				navi.failed = false;
			}
		} else {
			setIconForState("dp1", "kyo_sc_", 32);
		}
		if (navi.session.noParkFlag == 0) {
			displayPanel2.setBackgroundResource(R.drawable.kyo_ck_b);
		} else {
			setIconForState("dp2", "kyo_ck_", 13);
		}

		// The car panel is armed once per alert. It redraws from setting 10, cancels the pending
		// what-0 tasks on secondHandler, and schedules the 30-second reset. alarmActive then
		// blocks re-arming on later refreshes.
		if (navi.session.settings.carAlert == 1 && navi.session.counter == 1) {
			if (!alarmActive) {
				setIconForState("dp3", "kyo_car_", 10);
				secondHandler.removeMessages(0);
				scheduleTimer(1);
				alarmActive = true;
			}
		} else if (!alarmActive) {
			displayPanel3.setBackgroundResource(R.drawable.kyo_car_b);
		}

		// war_k5 is preset as a fallback. Any of the modes below can replace it.
		warningView.setBackgroundResource(R.drawable.war_k5);
		final ImageView an = (ImageView) findViewById(R.id.an1);
		an.setVisibility(android.view.View.VISIBLE);

		// Modes 1 to 10 are section kinds and are drawn by showSectionIcons, which can also show
		// the count digits. Mode 5 chooses indicator 30 or 29 from the low three bits of the entry
		// kind.
		if (navi.session.currentMode == 1) {
			setIndicator(11);
			showSectionIcons(MapPointKind.HIGHWAY_END);
		} else if (navi.session.currentMode == 2) {
			setIndicator(11);
			showSectionIcons(MapPointKind.CITYWAY_END);
		} else if (navi.session.currentMode == 3) {
			setIndicator(12);
			showSectionIcons(MapPointKind.NSYSTEM_END);
		} else if (navi.session.currentMode == 4) {
			setIndicator(19);
			showSectionIcons(MapPointKind.DANSOK_END);
		} else if (navi.session.currentMode == 5) {
			if ((navi.session.currentEntry.kind & 7) == 1) {
				setIndicator(30);
			} else {
				setIndicator(29);
			}
			showSectionIcons(MapPointKind.SAPA_END);
		} else if (navi.session.currentMode == 6) {
			setIndicator(20);
			showSectionIcons(MapPointKind.POLICE_END);
		} else if (navi.session.currentMode == 7) {
			setIndicator(13);
			showSectionIcons(MapPointKind.NOPARK_END);
		} else if (navi.session.currentMode == 8) {
			setIndicator(31);
			showSectionIcons(MapPointKind.MICHINO_END);
		} else if (navi.session.currentMode == 9) {
			setIndicator(32);
			showSectionIcons(MapPointKind.SCHOOL_END);
		} else if (navi.session.currentMode == 10) {
			setIndicator(40);
			showSectionIcons(MapPointKind.USER_END);
		} else if (navi.session.currentMode == 11) {
			setIndicator(10);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k1_1);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 12) {
			setIndicator(10);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k1_2);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 13) {
			setIndicator(10);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k1_3);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 14) {
			setIndicator(13);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k7);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 15) {
			setIndicator(15);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k9);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 16) {
			setIndicator(17);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k11);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 17) {
			setIndicator(14);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k8);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 18) {
			setIndicator(18);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k12);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 19) {
			setIndicator(24);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k15);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 20) {
			setIndicator(16);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k10);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 21) {
			setIndicator(24);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k15);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 22) {
			setIndicator(25);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k19);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 23) {
			setIndicator(26);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k20);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 24) {
			setIndicator(24);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k18);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 25) {
			setIndicator(27);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k21);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 26) {
			setIndicator(28);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k22);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 27) {
			setIndicator(22);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k16);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 28) {
			setIndicator(21);
			hideSetDigits();
			warningView.setBackgroundResource(R.drawable.war_k15);
			warningView.setVisibility(android.view.View.VISIBLE);
		} else if (navi.session.currentMode == 0) {
			an.setVisibility(android.view.View.INVISIBLE);
			warningBase.setVisibility(android.view.View.INVISIBLE);
			warningView.setVisibility(android.view.View.INVISIBLE);
			hideSetDigits();
			barButton.setVisibility(android.view.View.INVISIBLE);
		}
		warningBase.invalidate();
	}

	private void hideSetDigits() {
		setDigit1.setVisibility(android.view.View.INVISIBLE);
		setDigit2.setVisibility(android.view.View.INVISIBLE);
		setDigit3.setVisibility(android.view.View.INVISIBLE);
		setDigit4.setVisibility(android.view.View.INVISIBLE);
	}

	/**
	 * Rebinds the speedometer field on each call and sets its angle to speed × 1.25, truncated, so
	 * 80 gives 100. When pendingRestart is set it hides the speedometer instead.
	 */
	public final void updateSpeedometer(Integer p) {
		speedometer = (SpeedometerView) findViewById(R.id.speedometer);

		if (speedometer != null) {
			if (!pendingRestart) {
				speedometer.setVisibility(android.view.View.VISIBLE);
				Integer angle = (int) (p.intValue() * 1.25);
				speedometer.setVisibility(android.view.View.VISIBLE);
				speedometer.setAngle(angle.intValue());
				speedometer.invalidate();
			} else {
				speedometer.setVisibility(android.view.View.INVISIBLE);
			}
		}
	}

	/**
	 * Draws a speed as three zero-padded digits on the n1, n2 and n3 views bound in onStart, so 7
	 * draws 0, 0, 7. The null checks cover calls made before onStart has bound the views.
	 */
	public final void showSpeedDigits(Integer value) {
		String digits = String.format("%03d", value);
		String hundreds = digits.substring(0, 1);
		String tens = digits.substring(1, 2);
		String ones = digits.substring(2, 3);
		speedDigitDrawableC(hundreds).intValue();
		if (hundredsView != null) {
			hundredsView.setBackgroundResource(speedDigitDrawableC(hundreds));
		}
		if (tensView != null) {
			tensView.setBackgroundResource(speedDigitDrawableC(tens));
		}
		if (onesView != null) {
			onesView.setBackgroundResource(speedDigitDrawableC(ones));
		}
		if (hundredsView != null) {
			hundredsView.invalidate();
		}
		if (tensView != null) {
			tensView.invalidate();
		}
		if (onesView != null) {
			onesView.invalidate();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 155: cancelling shuts the app down, and OK does nothing here. Every other result
		// goes to the switch below.
		if (resultCode == Activity.RESULT_CANCELED && requestCode == 155) {
			navi.shutdown();
		} else if (resultCode != Activity.RESULT_OK || requestCode != 155) {
			Log.d("BluetoothChat", "onActivityResult " + resultCode);
			switch (requestCode) {
				// Request 2 is the enable-Bluetooth prompt from onCreate or
				// startBluetoothDiscovery. Accepting sets up the chat service and starts
				// discovery; refusing finishes the activity and shuts the app down.
				case 2:
					// When the request to enable Bluetooth returns
					if (resultCode == Activity.RESULT_OK) {
						navi.setupChat2();
						navi.chatService.setHandler(btHandler);
						navi.startDiscovery();
						break;
					}
					// User did not enable Bluetooth or an error occurred
					Log.d("BluetoothChat", "BT not enabled");
					finish();
					navi.shutdown();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Keeps navi.enabled in step with orientation: portrait clears it and landscape sets it.
	 * initViews uses it to hide button2.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			navi.enabled = false;
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			navi.enabled = true;
		}
	}

	/**
	 * Sets up the screen. It registers the activity once in the shared list, reads the screen
	 * variant and map extras, and on a fresh screen-0 start loads counters, alert flags and the
	 * Bluetooth link. It then sets orientation flags and calls initViews, which depends on all of
	 * the above.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.main);
		// appContext is static and refers to the activity most recently created. setIndicator and
		// the session's attach call read it.
		appContext = this;
		navi = (ovinavi) getApplicationContext();

		// register this activity once in the application's activity list
		String className = "";
		int registered = 0;
		// Main is added to the shared list only if no entry's class name starts with
		// com.welmeto.Main, so repeated creations add it once.
		for (int i = 0; i < ovinavi.activities.size(); i++) {
			if (ovinavi.activities.get(i) != null) {
				className = ((Activity) ovinavi.activities.get(i)).getClass().getName();
			}
			if (className.startsWith("com.welmeto.Main")) {
				registered = 1;
			}
		}
		if (registered == 0) {
			ovinavi.activities.add(this);
		}

		// The "data" extra selects the screen variant, with 0 when it is absent. A non-zero value
		// is also saved as setting 56.
		screenMode = getIntent().getIntExtra("data", 0);
		navi.point = screenMode;
		statusView = (ImageView) findViewById(R.id.m10);
		if (screenMode != 0) {
			navi.setSetting(56, screenMode);
		}
		// Map extras 1 and 2 reattach this activity's Bluetooth handler to the existing chat
		// service.
		int mapExtra = getIntent().getIntExtra("map", 0);
		if (mapExtra == 1 && btHandler != null) {
			navi.chatService.setHandler(btHandler);
		}
		if (mapExtra == 2 && btHandler != null) {
			navi.chatService.setHandler(btHandler);
		}
		// Counters and flags are loaded only on a fresh start of screen 0. speedIndex returns to 0
		// above 4, and the camera and alert counts return to 0 above 49.
		if (screenMode == 0 && !navi.paused) {
			navi.initialize();
			navi.speedCount = navi.getSpeedNum();
			navi.speedIndex = navi.speedCount;
			if (navi.speedIndex > 4) {
				navi.speedIndex = 0;
			}
			if (navi.getSetting(8) == 1) {
				navi.ended = true;
			}
			navi.userCount = navi.getUserNum();
			navi.session.cameraCount = navi.userCount;
			if (navi.session.cameraCount > 49) {
				navi.session.cameraCount = 0;
			}
			navi.cancelCount = navi.getCancelNum();
			navi.session.alertCount = navi.cancelCount;
			if (navi.session.alertCount > 49) {
				navi.session.alertCount = 0;
			}
			// Each alert flag loads from its setting index.
			navi.session.settings.highwayEnabled = navi.getSwitch(11);
			navi.session.settings.dansokEnabled = navi.getSwitch(19);
			navi.session.settings.michinoEnabled = navi.getSwitch(31);
			navi.session.settings.noParkEnabled = navi.getSwitch(13);
			navi.session.settings.nsystemEnabled = navi.getSwitch(12);
			navi.session.settings.policeEnabled = navi.getSwitch(20);
			navi.session.settings.sapaEnabled = navi.getSwitch(29);
			navi.session.settings.sapaAltEnabled = navi.getSwitch(30);
			navi.session.settings.schoolEnabled = navi.getSwitch(32);
			navi.session.settings.carAlert = navi.getSwitch(10);
			navi.session.settings.receiverAlert3 = navi.getSwitch(15);
			navi.session.settings.receiverAlert4 = navi.getSwitch(17);
			navi.session.settings.receiverAlert5 = navi.getSwitch(14);
			navi.session.settings.receiverAlert6 = navi.getSwitch(18);
			navi.session.settings.receiverAlert7 = navi.getSwitch(24);
			navi.session.settings.receiverAlert8 = navi.getSwitch(16);
			navi.session.settings.receiverAlert9 = navi.getSwitch(25);
			navi.session.settings.receiverAlert11 = navi.getSwitch(26);
			navi.session.settings.receiverAlert13 = navi.getSwitch(27);
			navi.session.settings.receiverAlert14 = navi.getSwitch(28);
			navi.session.settings.approachAlert = navi.getSwitch(22);
			navi.session.settings.approachAlert6 = navi.getSwitch(21);
			// If the adapter is off, the user is asked to enable it, and onActivityResult finishes
			// the setup under request code 2. Otherwise setup and discovery start at once.
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (!bluetoothAdapter.isEnabled()) {
				startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 2);
			} else {
				navi.setupChat2();
				navi.chatService.setHandler(btHandler);
				navi.startDiscovery();
			}
		}
		if (screenMode == 3) {
			nearDistance = getIntent().getIntExtra("nDist", 5);
		}
		// Created on every onCreate. confirmLocationRegistered and onResume update its message
		// only while it is showing.
		progressDialog = new ProgressDialog(this);
		// userSaved allows one scheduleTimer(4) per resume cycle. onPause clears it, and onStart
		// may schedule again.
		if (navi.ended && !navi.userSaved) {
			navi.userSaved = true;
			scheduleTimer(4);
		}
		ImageButton button = (ImageButton) findViewById(R.id.button5);
		if (SoundPlayer.volumeLowered) {
			button.setBackgroundResource(R.drawable.top_oto2t);
		} else {
			button.setBackgroundResource(R.drawable.top_oto1t);
		}
		// Keeps the screen on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Portrait clears navi.enabled, as in onConfigurationChanged.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			navi.enabled = false;
		} else {
			navi.enabled = true;
		}
		// initViews must run after screenMode, navi.paused and navi.enabled are set, because its
		// branches read them.
		initViews();
		if (screenMode != 0 || navi.paused) {
			finishing = true;
		}
	}

	/**
	 * Every dialog reporting here must be a NumberPickerDialog, or the cast throws. Type 6 saves four
	 * selections to settings 1 to 4, and type 7 saves effect and balance to settings 5 and 6. Any
	 * other type, 9 included, stores selection under the setting whose number equals the type.
	 * Type 9 with result 1 then resets settings and redraws indicators 10 to 33.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		NumberPickerDialog dialog2 = (NumberPickerDialog) dialog;
		int result = dialog2.getSelection();

		if (dialog2.dialogType > 1 || dialog2.dialogType < 8) {
			if (dialog2.dialogType == 6) {
				navi.saveSetting(1, dialog2.selected1);
				navi.saveSetting(2, dialog2.selected2);
				navi.saveSetting(3, dialog2.selected3);
				navi.saveSetting(4, dialog2.selected4);
			} else if (dialog2.dialogType == 7) {
				navi.saveSetting(5, dialog2.effectLevel);
				navi.saveSetting(6, dialog2.balanceLevel);
			} else {
				navi.setSetting(dialog2.dialogType, dialog2.selection);
			}
		}
		// Result 1 on a type-9 dialog resets all settings, then redraws the war1 indicator once
		// for each of the values 10 to 33.
		if (dialog2.dialogType == 9 && result == 1) {
			navi.resetSettings();
			for (int i = 10; i < 34; i++) {
				this.setIndicator(i);
			}
			return;
		}
	}

	/**
	 * Key codes 3 and 4 are HOME and BACK, and both ask for confirmation before exiting. They are
	 * marked as handled, so the default back action never runs; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_BACK: {
				String title = getResources().getString(R.string.app_name);
				// Yes goes to RetryDialogClickListener. No dismisses the dialog without doing
				// anything.
				new AlertDialog.Builder(this).setTitle(title)
						.setMessage("OBINAVI\u2161\u3092\u7d42\u4e86\u3057\u307e\u3059")
						.setPositiveButton("Yes", new RetryDialogClickListener(this))
						.setNegativeButton("No", null).show();
				break;
			}
			default:
				break;
		}
		return keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Takes the activity out of the shared list and clears the running flags. It unregisters the
	 * discovery receiver if it was registered. On API levels below 14 it also detaches listeners,
	 * drawables and bitmaps from every child of the root layout.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ovinavi.activities.remove(this);

		finishing = false;
		navi.speedEnabled = false;
		// Only startBluetoothDiscovery registers mReceiver, just after it creates deviceListAdapter.
		if (deviceListAdapter != null) {
			unregisterReceiver(mReceiver);
		}
		// Build.VERSION.SDK is the API level as text, parsed here. Levels 14 and above skip the
		// manual cleanup.
		if (Integer.parseInt(Build.VERSION.SDK) < 14) {
			View root = findViewById(R.id.FrameLayout1);
			if (root instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) root;
				// release listeners and drawables of all children
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					View view2 = viewGroup.getChildAt(i);
					// Each release step has its own try block, so one failing call does not stop
					// the rest of the cleanup for that view.
					try {
						view2.setOnClickListener(null);
					} catch (Exception e) {
					}
					try {
						view2.setOnCreateContextMenuListener(null);
					} catch (Exception e) {
					}
					try {
						view2.setOnFocusChangeListener(null);
					} catch (Exception e) {
					}
					try {
						view2.setOnKeyListener(null);
					} catch (Exception e) {
					}
					try {
						view2.setOnLongClickListener(null);
					} catch (Exception e) {
					}
					try {
						view2.setOnClickListener(null);
					} catch (Exception e) {
					}
					try {
						view2.setTouchDelegate(null);
					} catch (Exception e) {
					}
					Drawable drawable = view2.getBackground();
					if (drawable != null) {
						try {
							drawable.setCallback(null);
						} catch (Exception e) {
						}
					}
					if (view2 instanceof ImageView) {
						ImageView image = (ImageView) view2;
						Drawable d = image.getDrawable();
						if (d != null) {
							d.setCallback(null);
						}
						// Bitmaps are recycled only for bitmap drawables set as an ImageView's
						// image. Background drawables are only unhooked from their callbacks.
						if (d instanceof BitmapDrawable) {
							((BitmapDrawable) d).getBitmap().recycle();
						}
						image.setImageDrawable(null);
					} else if (view2 instanceof WebView) {
						((WebView) view2).destroyDrawingCache();
						((WebView) view2).destroy();
					}
					try {
						view2.setBackgroundDrawable(null);
					} catch (Exception e) {
					}
					try {
						view2.setAnimation(null);
					} catch (Exception e) {
					}
					try {
						view2.setContentDescription(null);
					} catch (Exception e) {
					}
					try {
						view2.setTag(null);
					} catch (Exception e) {
					}
				}
				// Children are removed only when the root is not an AdapterView.
				if (!AdapterView.class.isInstance(root)) {
					viewGroup.removeAllViews();
				}
			}
		}
	}

	@Override
	protected void onStart() {
		// The secure provider list must contain "gps". If it does not, a dialog offers
		// GpsEnableClickListener, and gpsEnabled records the result of the check.
		boolean bSetGps;
		// GPS起動状態を取得する
		if (Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
				.indexOf(LocationManager.GPS_PROVIDER, 0) < 0) {
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
			alertDlg.setTitle("welmeto");
			alertDlg.setMessage("GPS\u3092\u8d77\u52d5\u3055\u305b\u3066\u304f\u3060\u3055\u3044");
			alertDlg.setPositiveButton("OK", new GpsEnableClickListener(this)).create().show();
			bSetGps = false;
		} else {
			bSetGps = true;
		}
		gpsEnabled = bSetGps;

		// Binds the speed digit views and the mode label before showModeViews and showSpeedDigits
		// use them.
		this.hundredsView = (ImageView) findViewById(R.id.n1);
		this.tensView = (ImageView) findViewById(R.id.n2);
		this.onesView = (ImageView) findViewById(R.id.n3);
		this.modeIcon = (ImageView) findViewById(R.id.m2);
		this.prefs = new Prefs();
		this.drivingMode = Prefs.getInt(this.getBaseContext(), "mode");

		// Preference "speeds" equal to 1 selects miles per hour. Any other stored value selects
		// kilometres per hour.
		speedUnitMode = Prefs.getInt(this.getBaseContext(), "speeds");
		if (speedUnitMode == 1) {
			modeIcon.setBackgroundResource(R.drawable.mode_sp_umph);
			speedUnitLabel = "mi/h";
		} else {
			modeIcon.setBackgroundResource(R.drawable.mode_sp_ukmh);
			speedUnitLabel = "km/h";
		}

		getIntent().getIntExtra("set", 0);

		// With a pending restart and navi.pendingCount at 1, the button3 click is replayed once
		// through clickListener in place of showModeViews, and both markers are cleared.
		if (pendingRestart && navi.pendingCount == 1) {
			clickListener.onClick((ImageButton) findViewById(R.id.button3));
			navi.pendingCount = 0;
			if (navi.ended && !navi.userSaved) {
				navi.userSaved = true;
				scheduleTimer(4);
			}
			pendingRestart = false;
		} else {
			showModeViews();
		}
		this.initialized = 1;
		this.applyModeAction(3);
		this.applyModeAction(4);
		switch (screenMode) {
			case 2:
				// On screen 2 the clock tick starts once, through scheduleTimer(2). onPause clears
				// userEnabled, so the next start schedules it again.
				if (!navi.userEnabled) {
					navi.userEnabled = true;
					scheduleTimer(this.screenMode);
				}
				break;
			default:
				break;
		}

		// The label is turned into a view id by plain string matching. Text that matches none of
		// the four units gives null.
		String a = speedUnitLabel;
		unitLabelId = a.equals("km/h") ? Integer.valueOf(R.id.kmph)
				: a.equals("mi/h") ? Integer.valueOf(R.id.mph)
				: a.equals("knots") ? Integer.valueOf(R.id.knots)
				: a.equals("m/s") ? Integer.valueOf(R.id.mps) : null;
		super.onStart();
	}

	/**
	 * Refreshes a showing dialog's message, lights the speed LED, and asks for GPS fixes every
	 * 1000 ms with no minimum distance. On screen 4 it registers the sensors, then reattaches the
	 * Bluetooth handler. Every registration here is undone in onPause.
	 */
	@Override
	public void onResume() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage("\u5730\u70b9\u3068\u3046\u308d\u304f\u3057\u307e\u3057\u305f");
		}
		ImageView velo = (ImageView) findViewById(R.id.speedw);
		velo.setBackgroundResource(R.drawable.top_led1);

		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0F, locationListener);

		switch (screenMode) {
			case 4:
				// Sensors are registered only on screen 4. A pause released them, so they are
				// created again as initViews creates them.
				if (sensorManager == null) {
					sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
					orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
					accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
					this.orientationListener = new NullSensorListener(this);
					this.accelListener = new AccelerationListener(this);
				}
				if (sensorManager != null) {
					if (accelListener != null) {
						sensorManager.registerListener(accelListener, accelSensor, SensorManager.SENSOR_DELAY_UI);
					}
					if (orientationListener != null) {
						sensorManager.registerListener(orientationListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
					}
				}
				break;
			default:
				break;
		}

		navi.ready = true;
		navi.state = 1;

		Log.e("BluetoothChat", "+ ON RESUME +");

		if (navi.chatService != null) {
			navi.chatService.setHandler(btHandler);
			// On screens other than 0, discovery restarts when the service state is below
			// STATE_CONNECTING.
			if (navi.chatService.getState() < ConnectionManager.STATE_CONNECTING && screenMode > 0) {
				Log.e("BluetoothChat", "+ restart +");
				navi.startDiscovery();
			}
		}

		// The GPS status listener is added on every resume and removed on every pause, so only one
		// registration is active.
		locationManager.addGpsStatusListener(gpsStatusListener);

		super.onResume();
	}

	/**
	 * Cancels every pending what-0 message on the six handlers and stops GPS updates and status
	 * reports. On screen 2 it stops the clock, and on screen 4 it releases the sensors. navi.ready
	 * is cleared so other code sees the screen as inactive.
	 */
	@Override
	public void onPause() {
		super.onPause();
		navi.userSaved = false;
		secondHandler.removeMessages(0);
		timerHandler.removeMessages(0);
		gpsHandler.removeMessages(0);
		minuteHandler.removeMessages(0);
		clockHandler.removeMessages(0);
		btHandler.removeMessages(0);
		locationManager.removeGpsStatusListener(gpsStatusListener);
		locationManager.removeUpdates(locationListener);

		navi.ready = false;

		switch (screenMode) {
			case 2:
				navi.userEnabled = false;
				break;
			case 4:
				// Screen 4 relies on the sensorManager created in initViews; the listeners and
				// sensors are released afterwards, and onResume creates them again.
				sensorManager.unregisterListener(orientationListener);
				sensorManager.unregisterListener(accelListener);
				if (orientationListener != null) {
					orientationListener = null;
				}
				if (accelListener != null) {
					accelListener = null;
				}
				if (sensorManager != null) {
					sensorManager = null;
				}
				if (accelSensor != null) {
					accelSensor = null;
				}
				if (orientationSensor != null) {
					orientationSensor = null;
				}
				break;
			default:
				break;
		}

		// discoveryDone is cleared on each pause.
		navi.discoveryDone = false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		// Hides the current screen's views, undoing the showModeViews call made in onStart.
		hideModeViews();
		super.onStop();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}
}
