/*
 * Shows a digital clock screen built from digit images, plus GPS, Bluetooth and configuration
 * indicators and a row of buttons whose listeners live in other classes. onCreate attaches the
 * shared ovinavi application, registers the activity once in ovinavi.activities, fills the static
 * digitDrawables table and wires the buttons. onStart then binds the digit views, and onResume
 * draws the clock and schedules a refresh at the next whole minute. updateClock depends on that
 * order, since it reads both the bound views and digitDrawables. onPause clears pending handler
 * messages, and onDestroy unregisters the activity and strips listeners, drawables and bitmaps
 * from the layout.
 */
package com.welmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class clock2 extends Activity {
	private ImageView hourTensView;
	private ImageView hourOnesView;
	private ImageView minuteTensView;
	private ImageView minuteOnesView;
	private ImageView yearTensView;
	private ImageView yearOnesView;
	private ImageView monthTensView;
	private ImageView monthOnesView;
	private ImageView dayTensView;
	private ImageView dayOnesView;
	private ImageView weekdayView;
	private ImageView statusView;
	ovinavi app;
	public boolean menuVisible = false;
	public static int[] extraDigits = new int[10];
	public static String packageName = null;
	/**
	 * Resource ids of the nu_ds0 to nu_ds9 images indexed by digit value; the table is static, so
	 * every clock2 instance shares the one filled in onCreate.
	 */
	public static int[] digitDrawables = new int[10];
	/**
	 * Set true at the end of onCreate and false in onPause; onResume does not set it.
	 */
	boolean isResumed = false;
	ImageView setView;
	protected ProgressDialog progressDialog;

	private static final int[] DIGIT_IDS = { R.id.n1, R.id.n2, R.id.n3,
			R.id.n4, R.id.dn1, R.id.dn2, R.id.dn3, R.id.dn4, R.id.dn5, R.id.dn6, };

	/**
	 * Maps a one-character digit string to its nu_db image for the time digits; any other string
	 * returns null. updateClock passes only single characters of an HHmm string.
	 */
	private static Integer getDigitDrawable(String digit) {
		Integer value = null;
		Log.i("GPSPeedo", "parseUnits(" + digit + ")");
		if (digit.equals("0")) {
			value = R.drawable.nu_db0;
		} else if (digit.equals("1")) {
			value = R.drawable.nu_db1;
		} else if (digit.equals("2")) {
			value = R.drawable.nu_db2;
		} else if (digit.equals("3")) {
			value = R.drawable.nu_db3;
		} else if (digit.equals("4")) {
			value = R.drawable.nu_db4;
		} else if (digit.equals("5")) {
			value = R.drawable.nu_db5;
		} else if (digit.equals("6")) {
			value = R.drawable.nu_db6;
		} else if (digit.equals("7")) {
			value = R.drawable.nu_db7;
		} else if (digit.equals("8")) {
			value = R.drawable.nu_db8;
		} else if (digit.equals("9")) {
			value = R.drawable.nu_db9;
		}
		return value;
	}

	private static Intent launchIntent = null;

	/** Yes of the exit dialog: quits the application. */
	static void shutdownApp(clock2 clock) {
		clock.app.shutdown();
	}

	private Bitmap[] bitmaps = null;
	/* request an event to fire every tick */
	Handler tickHandler = new Handler();
	/* create a handler object */
	Handler updateHandler = new ClockScreenHandler(this);

	/* update the clock elements with the current time */
	final void updateClock() {
		/* Get current time*/
		TimeZone jst = TimeZone.getTimeZone("KST");
		// Calendar.getInstance() and this SimpleDateFormat both use the default time zone, so the
		// time and the date come from the same zone.
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		// HH is a zero-padded 24-hour field, so the string always has four digits, e.g. 9:05 gives
		// "0905".
		SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
		String stringTime = formatter.format(date);
		String stringYear = Integer.toString(calendar.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, hence the + 1; January gives "1".
		String stringMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
		String stringDay = Integer.toString(calendar.get(Calendar.DATE));
		String dayOfWeek = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));

		// The third and fourth characters of the four-digit year fill the two year views.
		String ddn1 = stringYear.substring(2,3); //서기년의 10의자리 000
		String ddn2 = stringYear.substring(3,4); //서기년의 1의 자리 -> 1341년이면 1
		String ddn3 = "0";
		String ddn4 = "0";
		String ddn5 = "0";
		String ddn6 = "0";
		int monsize = stringMonth.length();
		// Month and day are zero-padded by hand: a one-digit month such as 7 keeps "0" in the tens
		// and puts 7 in the ones, while 11 splits into 1 and 1.
		if(monsize==2) {
			ddn3 = stringMonth.substring(0,1); //월의 10의자리 10월이면 1
			ddn4 = stringMonth.substring(1,2); //월의 1의 자리 -> 2월이면 2
		}else {
			ddn4 = stringMonth.substring(0,1);
		}

		int daysize = stringDay.length();
		if(daysize == 2) {
			ddn5 = stringDay.substring(0,1); //일의 10의자리 20일이면 2
			ddn6 = stringDay.substring(1,2); //일의 1의 자리 -> 26일이면 6
		}else {
			ddn6 = stringDay.substring(0,1);
		}

		String hh1 = stringTime.substring(0,1); //현재시간의 10의자리
		String hh2 = stringTime.substring(1,2); //시간의 1의 자리 -> 4시면 4
		String mm1 = stringTime.substring(2,3); //분의 10의 자리
		String mm2 = stringTime.substring(3,4); //분의 1의 자리

		// Time digits use the nu_db images through getDigitDrawable, while date digits index the
		// nu_ds table in digitDrawables by numeric value.
		hourTensView.setBackgroundResource(getDigitDrawable(hh1));
		hourOnesView.setBackgroundResource(getDigitDrawable(hh2));
		minuteTensView.setBackgroundResource(getDigitDrawable(mm1));
		minuteOnesView.setBackgroundResource(getDigitDrawable(mm2));

		yearTensView.setBackgroundResource(digitDrawables[Integer.parseInt(ddn1)]);
		yearOnesView.setBackgroundResource(digitDrawables[Integer.parseInt(ddn2)]);
		monthTensView.setBackgroundResource(digitDrawables[Integer.parseInt(ddn3)]);
		monthOnesView.setBackgroundResource(digitDrawables[Integer.parseInt(ddn4)]);
		dayTensView.setBackgroundResource(digitDrawables[Integer.parseInt(ddn5)]);
		dayOnesView.setBackgroundResource(digitDrawables[Integer.parseInt(ddn6)]);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the cases below.
		switch (calendar.get(Calendar.DAY_OF_WEEK))
		{
		case 1: weekdayView.setBackgroundResource(R.drawable.mode_cl_usun); break;
		case 2: weekdayView.setBackgroundResource(R.drawable.mode_cl_umon); break;
		case 3: weekdayView.setBackgroundResource(R.drawable.mode_cl_utue); break;
		case 4: weekdayView.setBackgroundResource(R.drawable.mode_cl_uwed); break;
		case 5: weekdayView.setBackgroundResource(R.drawable.mode_cl_uthu); break;
		case 6: weekdayView.setBackgroundResource(R.drawable.mode_cl_ufry); break;
		case 7: weekdayView.setBackgroundResource(R.drawable.mode_cl_usat); break;
		}
	}

	/**
	 * Refreshes one status image: 1 shows GPS from app.locked, 2 shows Bluetooth from
	 * app.connected, 3 shows the image for config slot 2 and 4 the display type for slot 3; any
	 * other value does nothing.
	 */
	private void updateIndicator(int buttonType) {
		ImageView indicatorView;

		switch (buttonType) {
		case 1: // GPS indicator
			if (this.app.locked) {
				indicatorView = findViewById(R.id.m9);
				indicatorView.setBackgroundResource(R.drawable.kyo_gps2);
			} else {
				indicatorView = findViewById(R.id.m9);
				indicatorView.setBackgroundResource(R.drawable.kyo_gps1);
			}
			indicatorView.invalidate();
			break;
		case 2: // Bluetooth indicator
			if (this.app.connected) {
				indicatorView = findViewById(R.id.m10);
				indicatorView.setBackgroundResource(R.drawable.kyo_bt2);
			} else {
				indicatorView = findViewById(R.id.m10);
				indicatorView.setBackgroundResource(R.drawable.kyo_bt1);
			}
			indicatorView.invalidate();
			break;
		case 3:
			indicatorView = findViewById(R.id.m11);
			switch (this.app.getSetting(2)) { // config slot 2
			// Slot 2 values 1 to 4 map to top_rk1, top_rk4, top_rk3 and top_rk2 in that order;
			// other values leave the previous image in place.
			case 1: indicatorView.setBackgroundResource(R.drawable.top_rk1); break;
			case 2: indicatorView.setBackgroundResource(R.drawable.top_rk4); break;
			case 3: indicatorView.setBackgroundResource(R.drawable.top_rk3); break;
			case 4: indicatorView.setBackgroundResource(R.drawable.top_rk2); break;
			}
			indicatorView.invalidate();
			break;
		// Setting 1, 2, 3 set roadMode to 2, 3, 1; any other value leaves roadMode unchanged.
		case 4: // Display type indicator
			indicatorView = findViewById(R.id.m12);
			switch (this.app.getSetting(3)) { // config slot 3
			case 1:
				indicatorView.setBackgroundResource(R.drawable.top_ds_city);
				this.app.session.settings.roadMode = 2;
				break;
			case 2:
				indicatorView.setBackgroundResource(R.drawable.top_ds_high);
				this.app.session.settings.roadMode = 3;
				break;
			case 3:
				indicatorView.setBackgroundResource(R.drawable.top_ds_all);
				this.app.session.settings.roadMode = 1;
				break;
			}
			indicatorView.invalidate();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait disables app.enabled and landscape enables it; any other orientation value
		// leaves it as it was, unlike onCreate, which enables it for everything but portrait.
		if (newConfig.orientation == 1) { // Portrait
			this.app.enabled = false;
		} else if (newConfig.orientation == 2) { // Landscape
			this.app.enabled = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clock);

		// The activity works against the shared ovinavi application; session and config are set up
		// here before the indicators below read from app.
		this.app = ((ovinavi) getApplicationContext());
		this.app.session.attach(getApplicationContext());
		this.app.config.initialize(getApplicationContext());

		/* register this activity once */
		String className = "";
		// Adds this activity only if no registered entry's class name starts with
		// com.welmeto.clock2, so a second clock2 instance is not registered; a null entry reuses
		// the previous entry's class name for its check.
		boolean flag = false;
		for(int i=0;i<ovinavi.activities.size();i++) {
			if(ovinavi.activities.get(i)!=null) {
				className = ((Activity) ovinavi.activities.get(i)).getClass().getName();
			}
			if(className.startsWith("com.welmeto.clock2")) {
				flag = true;
			}
		}
		if(flag == false) {
			ovinavi.activities.add(this);
		}

		progressDialog = new ProgressDialog(this);
		packageName = getPackageName();

		// Looks up nu_ds0 to nu_ds9 by name; getIdentifier returns 0 for a name it cannot find.
		for (int iii = 0; iii < 10; iii++) {
			digitDrawables[iii] = getResources()
					.getIdentifier("nu_ds" + iii, "drawable",
							packageName);
		}

		setView = (ImageView) findViewById(R.id.set);
		mapButton = (ImageButton) findViewById(R.id.mapg);
		settingsButton = (ImageButton) findViewById(R.id.setg);

		final ImageButton nmView = (ImageButton) findViewById(R.id.button1);
		Drawable buttonDrawable = nmView.getBackground();
		nmView.setOnClickListener(new ClockToSearchListener(this));
		ImageView img = (ImageView) findViewById(R.id.m5);
		img.setOnTouchListener(new ClockTouchListener(this));
		final ImageButton spdView = (ImageButton) findViewById(R.id.button2);	
		spdView.setOnClickListener(new ClockToTopListener(this));

		/* Setting */
		settingsButton.setOnClickListener(new ClockToSmapListener(this));

		/* Map */
		mapButton.setOnClickListener(new ClockToSetListener(this));

		final ImageButton view = (ImageButton) findViewById(R.id.button3);
		view.setOnClickListener(new ToggleVisibilityListener(this));

		final ImageButton linkView = (ImageButton) findViewById(R.id.button4);
		linkView.setOnClickListener(new NoOpClickListener(this));

		final ImageButton v = (ImageButton) findViewById(R.id.button5);
		v.setOnClickListener(new VolumeToggleListener(this));

		final ImageButton b6 = (ImageButton) findViewById(R.id.button6);
		b6.setOnClickListener(new Button6ClickListener(this));

		/* Update GPS indicator */
		this.updateIndicator(1);

		/* Update bluetooth indicator */	        
		this.updateIndicator(2);

		// Indicators are drawn once here from the current app state; within this class
		// updateIndicator is called only from onCreate.
		this.updateIndicator(3);

		/* Display type indicator */
		this.updateIndicator(4);

		/*Change volume toggle state */
		{
			ImageButton ibutton = (ImageButton) findViewById(R.id.button5);
			// The volume button image follows config.volumeLowered: top_oto2t when lowered,
			// top_oto1t otherwise.
			if (this.app.config.volumeLowered) {
				ibutton.setBackgroundResource(R.drawable.top_oto2t);
			} else {
				ibutton.setBackgroundResource(R.drawable.top_oto1t);
			}
		}

		// Keeps the display on while this window is visible.
		this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (this.getResources().getConfiguration().orientation == 1) { // Portrait
			this.app.enabled = false;
		} else {
			this.app.enabled = true;
		}

		isResumed = true;  
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from ovinavi.activities; when onCreate skipped adding this instance, the
		// removal finds nothing.
		ovinavi.activities.remove(this);

		View rootView = findViewById(R.id.FrameLayout1);

		// Clearing a drawable's callback drops its reference back to the view.
		Drawable bg = rootView.getBackground();
		if (bg != null) {
			bg.setCallback(null);
		}

		//explicitly unbind drawables to avoid memory leaks
		if (rootView instanceof ViewGroup) {
			// Only the root's direct children are visited, and views nested inside a child group
			// are not walked; each setter has its own try so one failure does not stop the rest.
			for (int i = 0; i < ((ViewGroup) rootView).getChildCount(); i++) {
				View view = ((ViewGroup) rootView).getChildAt(i);
				// 他のSetterも
				try {view.setOnClickListener(null);} catch (Exception ex) {}
				try {view.setOnCreateContextMenuListener(null);} catch (Exception ex) {}
				try {view.setOnFocusChangeListener(null);} catch (Exception ex) {}
				try {view.setOnKeyListener(null);} catch (Exception ex) {}
				try {view.setOnLongClickListener(null);} catch (Exception ex) {}
				try {view.setOnClickListener(null);} catch (Exception ex) {}
				try {view.setTouchDelegate(null);} catch (Exception ex) {}

				bg = view.getBackground();
				if (bg != null) {
					try{bg.setCallback(null);}catch (Exception ex) { }
				}
				if (view instanceof ImageView) {
					ImageView imageView = (ImageView)view;
					Drawable drawable = imageView.getDrawable();
					if (drawable != null ) {
						drawable.setCallback(null);
					}
					// Bitmaps of BitmapDrawables are recycled here, and a recycled bitmap must not
					// be drawn again.
					if ( drawable instanceof BitmapDrawable ) {
						BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
						Bitmap bitmap = bitmapDrawable.getBitmap();
						bitmap.recycle();
					}
					imageView.setImageDrawable(null);
				} else if (view instanceof WebView){

					WebView wv = (WebView)view;
					wv.destroyDrawingCache();
					wv.destroy();
				}
				try { view.setBackgroundDrawable(null);} catch (Exception ex) { }
				try { view.setAnimation(null);} catch (Exception ex) { }
				try { view.setContentDescription(null);} catch (Exception ex) { }
				try {view.setTag(null);} catch (Exception ex) {}

			}
			((ViewGroup) rootView).removeAllViews();
		}

		// System.gc only requests a collection; the runtime may ignore it.
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and asks for confirmation, and ClockDialogOkListener handles Yes;
		// other keys get the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:  //시스템 종료 방지
			String title = getResources().getString(R.string.app_name);
			// With a null listener, No only dismisses the dialog.
			AlertDialog ad = new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage("OBINAVI\u2161\u3092\u7d42\u4e86\u3057\u307e\u3059")
			.setPositiveButton("Yes",new ClockDialogOkListener(this))
			.setNegativeButton("No", null)
			.show();

			break;
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		isResumed = false;  
		if (updateHandler != null) {
			updateHandler.removeMessages(0);
		}
		if (tickHandler != null) {
			tickHandler.removeMessages(0);
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// The first tick is delayed to the next whole minute: at 45 s past the minute, 60000 -
		// 45000 gives 15000 ms. updateClock draws at once so the screen is current before that
		// tick.
		super.onResume();
		/* request a 'tick event' which will fire every minute; onPause removes it */
		tickHandler.postDelayed(new ClockRefreshTask(this), (60000 - (System.currentTimeMillis() % 60000)));
		/* update the clock elements */
		updateClock();
	}

	@Override
	protected void onStart() {
		// Views are bound here, before onResume calls updateClock, which reads these fields.
		hourTensView = (ImageView) findViewById(R.id.n1);
		hourOnesView = (ImageView) findViewById(R.id.n2);

		minuteTensView = (ImageView) findViewById(R.id.n3);
		minuteOnesView = (ImageView) findViewById(R.id.n4);

		yearTensView = (ImageView) findViewById(R.id.dn1);
		yearOnesView = (ImageView) findViewById(R.id.dn2);

		monthTensView = (ImageView) findViewById(R.id.dn3);
		monthOnesView = (ImageView) findViewById(R.id.dn4);

		dayTensView = (ImageView) findViewById(R.id.dn5);
		dayOnesView = (ImageView) findViewById(R.id.dn6);

		weekdayView = (ImageView) findViewById(R.id.dn7);

		statusView = (ImageView) findViewById(R.id.m2);	        

		super.onStart();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	ImageButton mapButton;
	ImageButton settingsButton;
}
