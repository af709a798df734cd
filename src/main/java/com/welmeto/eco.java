/*
 * Runs an activity that shows speed on a 22-segment gauge, a three-digit running average and four
 * status icons drawn from the shared ovinavi application object. onCreate binds views and
 * listeners, records orientation in app.enabled and adds the activity to the shared
 * ovinavi.activities list. onResume asks for GPS fixes, and onPause withdraws them and drops
 * pending what-0 messages on both handlers. updateSpeedGauge and updateOdometerDisplay keep state
 * across calls in lastSpeed, gaugeDirection, odometerTotal and odometerDivisor, so their output
 * depends on earlier readings. onDestroy leaves the list and strips the root layout's children.
 */
package com.welmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

public class eco extends Activity
{
    /**
     * Built as a TimerScreenHandler in the constructor, so it is set once the activity exists.
     * onPause removes its what-0 messages.
     */
    Handler timerHandler;
    String unitNames[] = new String[5];
    String unitValues[] = new String[5];
    LocationManager locationManager;
    LocationListener locationListener;
    protected ProgressDialog progressDialog;
    /**
     * Sizes the arrays made in onCreate: speedHistory gets segmentCount rows of two entries and
     * timestamps gets segmentCount slots. A value of 2 gives a 2 by 2 array and two slots, all
     * starting null.
     */
    Integer segmentCount = 2;
    /**
     * Sum of the readings in the current average. A reading below 5 clears it. It is also cleared
     * when it already exceeds 2147482647 before the next reading is added.
     */
    public int odometerTotal = 0;
    /**
     * Divisor for the running average in updateOdometerDisplay: the number of readings in it.
     * Each reading raises it before the division, so the first division is by 1.
     */
    public long odometerDivisor = 0;
    ImageButton mapButton;
    ImageButton setButton;
    ImageView setImage;
    /**
     * Views ga1 to ga22, bound in onCreate. hideAllGaugeSegments hides them through these fields,
     * while updateSpeedGauge shows them again by looking their ids up by name.
     */
    private ImageView gaugeSegment1, gaugeSegment2, gaugeSegment3, gaugeSegment4, gaugeSegment5, gaugeSegment6, gaugeSegment7, gaugeSegment8, gaugeSegment9, gaugeSegment10, gaugeSegment11, gaugeSegment12, gaugeSegment13, gaugeSegment14, gaugeSegment15, gaugeSegment16, gaugeSegment17, gaugeSegment18, gaugeSegment19, gaugeSegment20, gaugeSegment21, gaugeSegment22;
    Double[][] speedHistory;
    Long[] timestamps;
    /**
     * Left-to-right digit views gn1 to gn3. updateOdometerDisplay sets their backgrounds from the
     * first three characters of the formatted average.
     */
    private ImageView hundredsDigit;
    private ImageView tensDigit;
    private ImageView onesDigit;
    /**
     * Created with the activity on the constructing thread's looper; onPause drops its what-0
     * messages.
     */
    Handler uiHandler = new Handler();
    public boolean menuVisible = false;
    public int lastOdometerStep = 0;
    /**
     * Speed passed to the previous updateSpeedGauge call, 0 before the first call. Only that
     * method writes it, after drawing.
     */
    public int lastSpeed = 0;
    /**
     * Gauge fill direction from the last updateSpeedGauge call: 1 lights segments from ga12
     * upward, and 0 lights them from ga11 downward.
     */
    public int gaugeDirection = 0;
    /**
     * Shared application object, cast from getApplicationContext in onCreate. It must be set
     * before updateStatusIcon or shutdownApp runs, as both dereference it.
     */
    ovinavi app;
    /**
     * True from the end of onCreate and from each onResume until onPause; this class never sets it
     * from orientation.
     */
    boolean resumed = false;
    
    public eco() {
		this.timerHandler = new TimerScreenHandler(this);
	}

	/**
	 * Maps exactly one of "0" to "9" to its nu_dmg drawable and returns null for anything else,
	 * logging each argument. updateOdometerDisplay unboxes the result for setBackgroundResource,
	 * so it relies on receiving a digit.
	 */
	private static Integer digitDrawableId(final String s) {
        Log.i("GPSPeedo", "parseUnits(" + s + ")");
        if (s.equals("0")) {
            return R.drawable.nu_dmg0;
        }
        if (s.equals("1")) {
            return R.drawable.nu_dmg1;
        }
        if (s.equals("2")) {
            return R.drawable.nu_dmg2;
        }
        if (s.equals("3")) {
            return R.drawable.nu_dmg3;
        }
        if (s.equals("4")) {
            return R.drawable.nu_dmg4;
        }
        if (s.equals("5")) {
            return R.drawable.nu_dmg5;
        }
        if (s.equals("6")) {
            return R.drawable.nu_dmg6;
        }
        if (s.equals("7")) {
            return R.drawable.nu_dmg7;
        }
        if (s.equals("8")) {
            return R.drawable.nu_dmg8;
        }
        if (s.equals("9")) {
            return R.drawable.nu_dmg9;
        }
        return null;
    }
    
    /**
     * Makes all 22 segment views INVISIBLE (4), so they keep their layout space. It needs the
     * fields bound in onCreate first. The Integer argument is unboxed and discarded, so a null
     * would throw, but any other value gives the same result.
     */
    private void hideAllGaugeSegments(final Integer n) {
        this.gaugeSegment1.setVisibility(4);
        this.gaugeSegment2.setVisibility(4);
        this.gaugeSegment3.setVisibility(4);
        this.gaugeSegment4.setVisibility(4);
        this.gaugeSegment5.setVisibility(4);
        this.gaugeSegment6.setVisibility(4);
        this.gaugeSegment7.setVisibility(4);
        this.gaugeSegment8.setVisibility(4);
        this.gaugeSegment9.setVisibility(4);
        this.gaugeSegment10.setVisibility(4);
        this.gaugeSegment11.setVisibility(4);
        this.gaugeSegment12.setVisibility(4);
        this.gaugeSegment13.setVisibility(4);
        this.gaugeSegment14.setVisibility(4);
        this.gaugeSegment15.setVisibility(4);
        this.gaugeSegment16.setVisibility(4);
        this.gaugeSegment17.setVisibility(4);
        this.gaugeSegment18.setVisibility(4);
        this.gaugeSegment19.setVisibility(4);
        this.gaugeSegment20.setVisibility(4);
        this.gaugeSegment21.setVisibility(4);
        this.gaugeSegment22.setVisibility(4);
        n.intValue();
    }

    /**
     * Ends the application through the given activity's app object, which onCreate must already
     * have set.
     */
    static void shutdownApp(final eco activity) {
        activity.app.shutdown();
    }
    
    /**
     * Redraws one icon chosen by n and invalidates it: 1 is view m9 from app.locked, 2 is m10 from
     * app.connected, 3 is m11 from setting 2, and 4 is m12 from setting 3. Any other n does
     * nothing.
     */
    public final void updateStatusIcon(final int n) {
        switch (n) {
            case 1: {
                ImageView imageView;
                if (this.app.locked) {
                    imageView = (ImageView)this.findViewById(R.id.m9);
                    imageView.setBackgroundResource(R.drawable.kyo_gps2);
                }
                else {
                    imageView = (ImageView)this.findViewById(R.id.m9);
                    imageView.setBackgroundResource(R.drawable.kyo_gps1);
                }
                imageView.invalidate();
                break;
            }
            case 2: {
                ImageView imageView;
                if (this.app.connected) {
                    imageView = (ImageView)this.findViewById(R.id.m10);
                    imageView.setBackgroundResource(R.drawable.kyo_bt2);
                }
                else {
                    imageView = (ImageView)this.findViewById(R.id.m10);
                    imageView.setBackgroundResource(R.drawable.kyo_bt1);
                }
                imageView.invalidate();
                break;
            }
            case 3: {
                final ImageView imageView = (ImageView)this.findViewById(R.id.m11);
                // Setting values 1 to 4 pick the image. Any other value leaves the current
                // background and only invalidates.
                switch (this.app.getSetting(2)) {
                    case 1: {
                        imageView.setBackgroundResource(R.drawable.top_rk1);
                        break;
                    }
                    case 2: {
                        imageView.setBackgroundResource(R.drawable.top_rk4);
                        break;
                    }
                    case 3: {
                        imageView.setBackgroundResource(R.drawable.top_rk3);
                        break;
                    }
                    case 4: {
                        imageView.setBackgroundResource(R.drawable.top_rk2);
                        break;
                    }
                }
                imageView.invalidate();
                break;
            }
            case 4: {
                final ImageView imageView = (ImageView)this.findViewById(R.id.m12);
                // This case also writes session.settings.roadMode: setting 1 gives 2, setting 2
                // gives 3, and setting 3 gives 1. Other values change neither the image nor
                // roadMode.
                switch (this.app.getSetting(3)) {
                    case 1: {
                        imageView.setBackgroundResource(R.drawable.top_ds_city);
                        this.app.session.settings.roadMode = 2;
                        imageView.invalidate();
                        break;
                    }
                    case 2: {
                        imageView.setBackgroundResource(R.drawable.top_ds_high);
                        this.app.session.settings.roadMode = 3;
                        imageView.invalidate();
                        break;
                    }
                    case 3: {
                        imageView.setBackgroundResource(R.drawable.top_ds_all);
                        this.app.session.settings.roadMode = 1;
                        imageView.invalidate();
                        break;
                    }
                    default: {
                        imageView.invalidate();
                        break;
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Draws speed n on the gauge; a negative n changes nothing, not even lastSpeed. Every segment
     * is hidden, then |11 - n/10| segments are lit using integer division, since one of the two
     * drop checks always runs. Direction is 1 only when the drop from lastSpeed is under 15 and n
     * is at most 110. Example: lastSpeed 60 and n 57 give 11 - 5 = 6 lit upward, ga12 to ga17. An
     * n of 150 gives |11 - 15| = 4 lit downward, ga11 to ga8.
     */
    public final void updateSpeedGauge(final Integer n) {
        if (n >= 0) {
            this.hideAllGaugeSegments(1);
            // The count is recomputed by each check below and the later checks win. So n > 110, or
            // a drop of 15 or more, forces direction 0 even after the first check set 1.
            int intValue = 22 - n / 10;
            final int lastSpeed = this.lastSpeed;
            n.intValue();
            if (this.lastSpeed - n < 15) {
                this.gaugeDirection = 1;
                if ((intValue = 11 - n / 10) < 0) {
                    intValue = -intValue;
                }
            }
            if (n > 110) {
                this.gaugeDirection = 0;
                if ((intValue = 11 - n / 10) < 0) {
                    intValue = -intValue;
                }
            }
            if (this.lastSpeed - n >= 15) {
                this.gaugeDirection = 0;
                if ((intValue = 11 - n / 10) < 0) {
                    intValue = -intValue;
                }
            }
            if (this.gaugeDirection == 1) {
                for (int i = 11; i < intValue + 11; ++i) {
                    // Ids are resolved by name on each pass. A name that finds no view is skipped
                    // by the null check below.
                    final ImageView imageView = (ImageView)this.findViewById(this.getResources().getIdentifier("ga" + (i + 1), "id", this.getPackageName()));
                    if (imageView != null) {
                        imageView.setVisibility(0);
                    }
                }
            }
            else {
                for (int j = 0; j < intValue; ++j) {
                    // Downward names count from ga11: a count of 4 asks for ga11 to ga8. A count
                    // above 11 goes past ga1 to ga0 and below, relying on the null check.
                    final ImageView imageView = (ImageView)this.findViewById(this.getResources().getIdentifier("ga" + (11 - j), "id", this.getPackageName()));
                    if (imageView != null) {
                        imageView.setVisibility(0);
                    }
                }
            }
            // Written after drawing, so the next call measures its drop against this n.
            this.lastSpeed = n;
        }
    }
    
    /**
     * Adds reading n2 to a running average and draws it only when n is 0; a negative n2 is
     * ignored. An n above 3 selects the four-digit %04d format, otherwise %03d, but only the first
     * three characters are ever drawn. With n 0, an average of 47 formats as 047 and shows 0, 4,
     * 7. An average of 1234 exceeds the width and shows 1, 2, 3.
     */
    public final void updateOdometerDisplay(final Integer n, final Integer n2) {
        if (n2 >= 0) {
            // The result is the average of readings since the last one below 5. From the start, 10
            // then 20 gives 10/1 = 10, then 30/2 = 15. After a reading of 3 the state restarts: 3,
            // then 13/2 = 6.
            if (n2 < 5) {
                this.odometerDivisor = 1L;
                this.odometerTotal = 0;
            }
            else if (this.odometerDivisor < 9223372036854765807L) {
                ++this.odometerDivisor;
            }
            else {
                this.odometerDivisor = 1L;
            }
            // Checked before the reading is added, and the divisor is left as it is.
            if (this.odometerTotal > 2147482647) {
                this.odometerTotal = 0;
            }
            this.odometerTotal += n2;
            // Long division truncates: a total of 31 over 2 readings shows 15.
            final Integer value = (int)(this.odometerTotal / this.odometerDivisor);
            String format;
            if (n > 3) {
                format = "%04d";
            }
            else {
                format = "%03d";
            }
            final String format2 = String.format(format, value);
            final String substring = format2.substring(0, 1);
            final String substring2 = format2.substring(1, 2);
            final String substring3 = format2.substring(2, 3);
            if (n > 3) {
                format2.substring(3, 4);
            }
            switch (n) {
                case 0: {
                    this.hundredsDigit.setBackgroundResource(digitDrawableId(substring));
                    this.tensDigit.setBackgroundResource(digitDrawableId(substring2));
                    this.onesDigit.setBackgroundResource(digitDrawableId(substring3));
                    break;
                }
            }
        }
    }
    
    /**
     * Keeps app.enabled in step with orientation: portrait (1) clears it, landscape (2) sets it,
     * and any other value leaves it. ClockTouchListener picks its 800x480 touch frame from this
     * flag.
     */
    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == 1) {
            this.app.enabled = false;
        }
        else if (configuration.orientation == 2) {
            this.app.enabled = true;
        }
    }
    
    /**
     * Sets up views, listeners and shared state in an order the later calls need. Views are bound
     * before hideAllGaugeSegments, and app is set before any updateStatusIcon call. Location
     * updates are not started here; onResume does that.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.eco);
        this.progressDialog = new ProgressDialog(this);
        this.setImage = (ImageView)this.findViewById(R.id.set);
        this.mapButton = (ImageButton)this.findViewById(R.id.mapg);
        this.setButton = (ImageButton)this.findViewById(R.id.setg);
        this.gaugeSegment1 = (ImageView)this.findViewById(R.id.ga1);
        this.gaugeSegment2 = (ImageView)this.findViewById(R.id.ga2);
        this.gaugeSegment3 = (ImageView)this.findViewById(R.id.ga3);
        this.gaugeSegment4 = (ImageView)this.findViewById(R.id.ga4);
        this.gaugeSegment5 = (ImageView)this.findViewById(R.id.ga5);
        this.gaugeSegment6 = (ImageView)this.findViewById(R.id.ga6);
        this.gaugeSegment7 = (ImageView)this.findViewById(R.id.ga7);
        this.gaugeSegment8 = (ImageView)this.findViewById(R.id.ga8);
        this.gaugeSegment9 = (ImageView)this.findViewById(R.id.ga9);
        this.gaugeSegment10 = (ImageView)this.findViewById(R.id.ga10);
        this.gaugeSegment11 = (ImageView)this.findViewById(R.id.ga11);
        this.gaugeSegment12 = (ImageView)this.findViewById(R.id.ga12);
        this.gaugeSegment13 = (ImageView)this.findViewById(R.id.ga13);
        this.gaugeSegment14 = (ImageView)this.findViewById(R.id.ga14);
        this.gaugeSegment15 = (ImageView)this.findViewById(R.id.ga15);
        this.gaugeSegment16 = (ImageView)this.findViewById(R.id.ga16);
        this.gaugeSegment17 = (ImageView)this.findViewById(R.id.ga17);
        this.gaugeSegment18 = (ImageView)this.findViewById(R.id.ga18);
        this.gaugeSegment19 = (ImageView)this.findViewById(R.id.ga19);
        this.gaugeSegment20 = (ImageView)this.findViewById(R.id.ga20);
        this.gaugeSegment21 = (ImageView)this.findViewById(R.id.ga21);
        this.gaugeSegment22 = (ImageView)this.findViewById(R.id.ga22);
        this.hundredsDigit = (ImageView)this.findViewById(R.id.gn1);
        this.tensDigit = (ImageView)this.findViewById(R.id.gn2);
        this.onesDigit = (ImageView)this.findViewById(R.id.gn3);
        this.app = (ovinavi)this.getApplicationContext();
        this.app.session.attach(this.getApplicationContext());
        this.app.config.setContext(this.getApplicationContext());
        String s2 = "";
        boolean b = false;
        // Registers this activity in the shared list at most once. An existing entry whose class
        // name starts with com.welmeto.eco counts as present, and a null entry is checked
        // against the previous entry's name.
        for (int i = 0; i < ovinavi.activities.size(); ++i) {
            if (ovinavi.activities.get(i) != null) {
                s2 = ((Activity)ovinavi.activities.get(i)).getClass().getName();
            }
            if (s2.startsWith("com.welmeto.eco")) {
                b = true;
            }
        }
        if (!b) {
            ovinavi.activities.add(this);
        }
        this.speedHistory = new Double[this.segmentCount][2];
        this.timestamps = new Long[this.segmentCount];
        this.locationManager = (LocationManager)this.getSystemService("location");
        this.locationListener = new EcoLocationListener(this, (byte)0);
        final ImageButton imageButton = (ImageButton)this.findViewById(R.id.button1);
        imageButton.getBackground();
        imageButton.setOnClickListener(new TimerStopwatchListener(this));
        ((ImageView)this.findViewById(R.id.m5)).setOnTouchListener(new EcoTouchListener(this));
        ((ImageButton)this.findViewById(R.id.button2)).setOnClickListener(new EcoAlwaysOnTopClickListener(this));
        this.setButton.setOnClickListener(new EcoSmapClickListener(this));
        this.mapButton.setOnClickListener(new EcoSetClickListener(this));
        ((ImageButton)this.findViewById(R.id.button3)).setOnClickListener(new EcoToggleViewsClickListener(this));
        ((ImageButton)this.findViewById(R.id.button4)).setOnClickListener(new EcoNoOpClickListener(this));
        ((ImageButton)this.findViewById(R.id.button5)).setOnClickListener(new EcoVolumeClickListener(this));
        ((ImageButton)this.findViewById(R.id.button6)).setOnClickListener(new TimerMainListener(this));
        // Starts with every segment hidden and icons 1 and 2 drawn. Icons 3 and 4 follow after
        // app.enabled is set from the current orientation.
        this.hideAllGaugeSegments(1);
        this.updateStatusIcon(1);
        this.updateStatusIcon(2);
        // Same rule as onConfigurationChanged, except that any orientation other than portrait (1)
        // counts as landscape here.
        if (this.getResources().getConfiguration().orientation == 1) {
            this.app.enabled = false;
        }
        else {
            this.app.enabled = true;
        }
        this.updateStatusIcon(3);
        this.updateStatusIcon(4);
        final ImageButton imageButton2 = (ImageButton)this.findViewById(R.id.button5);
        // The sound button image follows the static SoundPlayer.volumeLowered at creation time.
        if (SoundPlayer.volumeLowered) {
            imageButton2.setBackgroundResource(R.drawable.top_oto2t);
        }
        else {
            imageButton2.setBackgroundResource(R.drawable.top_oto1t);
        }
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which keeps the display on while
        // this window is visible.
        this.getWindow().addFlags(128);
        this.resumed = true;
    }
    
    /**
     * Tears down the root FrameLayout1 for this instance, visiting only its direct children. Each
     * child loses its listeners, touch delegate, background, animation, description and tag.
     * ImageViews lose their drawable, with any bitmap recycled, and WebViews are destroyed. The
     * children are then removed and a garbage collection is requested.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed screen leaves the shared list, so its next instance registers itself.
        ovinavi.activities.remove(this);
        final View viewById = this.findViewById(R.id.FrameLayout1);
        if (viewById.getBackground() != null) {
            viewById.getBackground().setCallback(null);
        }
        if (viewById instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)viewById).getChildCount(); ++i) {
                final View child = ((ViewGroup)viewById).getChildAt(i);
                // Each reset has its own try, so one setter throwing does not stop the rest for
                // this child.
                try {
                    child.setOnClickListener(null);
                }
                catch (Exception ex) {}
                try {
                    child.setOnCreateContextMenuListener(null);
                }
                catch (Exception ex2) {}
                try {
                    child.setOnFocusChangeListener(null);
                }
                catch (Exception ex3) {}
                try {
                    child.setOnKeyListener(null);
                }
                catch (Exception ex4) {}
                try {
                    child.setOnLongClickListener(null);
                }
                catch (Exception ex5) {}
                try {
                    child.setOnClickListener(null);
                }
                catch (Exception ex6) {}
                try {
                    child.setTouchDelegate(null);
                }
                catch (Exception ex7) {}
                final Drawable background = child.getBackground();
                if (background != null) {
                    try {
                        background.setCallback(null);
                    }
                    catch (Exception ex8) {}
                }
                boolean b;
                if (child instanceof ImageView) {
                    b = true;
                }
                else {
                    b = false;
                }
                if (b) {
                    final ImageView imageView = (ImageView)child;
                    final Drawable drawable = imageView.getDrawable();
                    if (drawable != null) {
                        drawable.setCallback(null);
                    }
                    // After recycle the bitmap cannot be drawn, and the view is given a null
                    // drawable next.
                    if (drawable instanceof BitmapDrawable) {
                        ((BitmapDrawable)drawable).getBitmap().recycle();
                    }
                    imageView.setImageDrawable(null);
                }
                else {
                    boolean b2;
                    if (child instanceof WebView) {
                        b2 = true;
                    }
                    else {
                        b2 = false;
                    }
                    if (b2) {
                        ((WebView)child).destroyDrawingCache();
                        ((WebView)child).destroy();
                    }
                }
                try {
                    child.setBackgroundDrawable(null);
                }
                catch (Exception ex9) {}
                try {
                    child.setAnimation(null);
                }
                catch (Exception ex10) {}
                try {
                    child.setContentDescription(null);
                }
                catch (Exception ex11) {}
                try {
                    child.setTag(null);
                }
                catch (Exception ex12) {}
            }
            ((ViewGroup)viewById).removeAllViews();
        }
        // System.gc() only suggests a collection; the runtime may ignore it.
        System.gc();
    }
    
    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // Back (4) asks for confirmation and is consumed; volume and all other keys get the
        // default handling.
        switch (n) {
            case 4: {
                // Yes is handled by EcoExitDialogListener; No closes the dialog with no listener.
                new AlertDialog.Builder(this).setTitle(this.getResources().getString(R.string.app_name)).setMessage("OBINAVI\u2161\u3092\u7d42\u4e86\u3057\u307e\u3059").setPositiveButton("Yes", new EcoExitDialogListener(this)).setNegativeButton("No", null).show();
                break;
            }
        }
        return n == 4 || super.onKeyDown(n, keyEvent);
    }
    
    /**
     * Undoes the running state: resumed is cleared, and both handlers lose their pending what-0
     * messages. The location listener is unregistered, so no fixes arrive while paused.
     */
    @Override
    public void onPause() {
        this.resumed = false;
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(0);
        }
        if (this.timerHandler != null) {
            this.timerHandler.removeMessages(0);
        }
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this.locationListener);
        }
        super.onPause();
    }
    
    /**
     * Registers for GPS fixes at most every 1000 ms with no minimum distance. Since onPause
     * unregisters the listener, each resume registers it again.
     */
    @Override
    public void onResume() {
        this.resumed = true;
        if (this.locationManager != null) {
            this.locationManager.requestLocationUpdates("gps", 1000L, 0.0f, this.locationListener);
        }
        super.onResume();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
}
