/*
 * Runs a drag-timing screen that switches between setup, countdown, running, result and history
 * layouts by showing or hiding fixed sets of views in showMode, with digits drawn as per-character
 * drawables by setDigits. A finished run is saved by finishRun into Prefs under "dist" plus a slot
 * number and "distm" plus the same slot. The slot is app.timerStep, a ring index from 0 to 4 that
 * is persisted as "Dragnum" and walked backwards when the history layout lists the last five runs.
 * The Stopwatch reports to resultHandler, and the countdown task is posted on handler. onResume
 * starts GPS updates; onPause stops them, stops a running stopwatch and clears pending what-0
 * messages, and onDestroy detaches listeners and drawables from the root layout's children.
 */
package com.welmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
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

import com.welmeto.format.NumberFormats;
import com.welmeto.ui.CustomText;

import java.lang.reflect.Array;
import java.text.NumberFormat;

public class drag extends Activity {
    private static int slotCount = 5;
    private ImageView set1View;
    private ImageView set2View;
    private ImageView set3View;
    private ImageView set4View;
    private ImageView rest1View;
    private ImageView rest2View;
    private ImageView rest3View;
    private ImageView rest4View;
    private ImageView dist1View;
    private ImageView dist2View;
    private ImageView dist3View;
    private ImageView dist4View;
    private NumberFormat numberFormat;
    private Prefs prefs;
    private CustomText history1Text;
    private CustomText history2Text;
    private CustomText history3Text;
    private CustomText history4Text;
    private CustomText history5Text;
    private CustomText hisd1Text;
    private CustomText hisd2Text;
    private CustomText hisd3Text;
    private CustomText hisd4Text;
    private CustomText hisd5Text;
    private ImageButton modeButton;
    private ImageButton button6;
    private ImageButton button7;
    private ImageButton topButton;
    private ImageButton resetButton;
    protected ProgressDialog progressDialog;
    private ImageButton top1Button;
    private ImageButton retryButton;
    private ImageButton lap1Button;
    private ImageButton lap2Button;
    private ImageButton lapsButton;
    LocationManager locationManager;
    /**
     * Allocated in onCreate as a pointCount-by-2 array of Double, 2 by 2 with the default
     * pointCount, with every entry starting as null.
     */
    Double[][] points;
    /**
     * Sized to pointCount in onCreate, so it has one entry per row of points.
     */
    Long[] timestamps;
    ImageButton mapButton;
    ImageButton settingsButton;
    ImageView setView;
    LocationListener locationListener;
    protected Stopwatch stopwatch;
    ovinavi app;
    private ImageView modeBackground;
    private ImageView stn1View;
    private ImageView stn2View;
    private ImageView stn3View;
    private ImageView stn4View;
    private ImageView stv1View;
    private ImageView stv2View;
    private ImageView cancelButton;
    private ImageButton plusButton;
    private ImageButton minusButton;
    /**
     * Its pending messages with what 0 are dropped in onPause together with those of handler and
     * resultHandler.
     */
    Handler dragHandler = new DragHandler(this);
    /**
     * Holds the case number last passed to showMode; a value with no case leaves it unchanged.
     */
    int mode = 0;
    int extraCount = 0;
    /**
     * Starts as the number of non-null entries among five stored runs read in onCreate; finishRun
     * adds one and wraps 5 back to 0, so it stays in 0 to 4 after each run.
     */
    int historyCount = 0;
    /**
     * Target distance, shown as four padded digits by setDigits (400 becomes "0400") and saved
     * with each finished run under "distm" plus the slot.
     */
    int distance = 400;
    int step = 0;
    public Integer distanceLimit = Integer.valueOf(400);
    public int wrapCount = 0;
    /**
     * Five history slots filled from Prefs; the history layout treats a null entry as an empty
     * slot and leaves its row hidden.
     */
    String[] distances = new String[5];
    /**
     * Parallel to distances: entry k holds the distance saved with the time in distances[k].
     */
    String[] distanceMeters = new String[5];
    Integer pointCount = Integer.valueOf(2);
    public boolean menuVisible = false;
    /**
     * Both are set back to 0.0 by finishRun after each stored run.
     */
    Double valueA = Double.valueOf(0.0D);
    Double valueB = Double.valueOf(0.0D);
    Handler handler = new Handler();
    /**
     * True from onCreate or onResume until onPause.
     */
    boolean resumed = false;
    /**
     * Taken from the launching intent's "data" extra, defaulting to 1 when the extra is absent.
     */
    private int startMode = 0;
    private int countA = 0;
    private int countB = 0;
    /**
     * Handed to the Stopwatch in onCreate, so the stopwatch's messages are delivered here.
     */
    private Handler resultHandler = new ResultHandler(this);

    /**
     * Maps a one-character string "0" to "9" to its large digit drawable and returns null for
     * anything else. Callers pass the result straight to setBackgroundResource(int), so the
     * argument must be a single digit character, or unboxing the null result throws.
     */
    private static Integer bigDigit(String drag) {
        if (drag.equals("0"))
            return Integer.valueOf(R.drawable.nu_db0);
        if (drag.equals("1"))
            return Integer.valueOf(R.drawable.nu_db1);
        if (drag.equals("2"))
            return Integer.valueOf(R.drawable.nu_db2);
        if (drag.equals("3"))
            return Integer.valueOf(R.drawable.nu_db3);
        if (drag.equals("4"))
            return Integer.valueOf(R.drawable.nu_db4);
        if (drag.equals("5"))
            return Integer.valueOf(R.drawable.nu_db5);
        if (drag.equals("6"))
            return Integer.valueOf(R.drawable.nu_db6);
        if (drag.equals("7"))
            return Integer.valueOf(R.drawable.nu_db7);
        if (drag.equals("8"))
            return Integer.valueOf(R.drawable.nu_db8);
        if (drag.equals("9"))
            return Integer.valueOf(R.drawable.nu_db9);
        return null;
    }

    /**
     * Every mode-dependent view is hidden first, and each case then shows only its own views. Each
     * layout therefore starts from the same blank state whatever mode came before. A value with no
     * case returns after the reset, leaving all these views hidden and mode unchanged. Example:
     * showMode(3) sets mode to 3, shows modeButton, top1Button and retryButton, and redraws
     * distance in the four-digit views.
     */
    void showMode(Integer drag) {
        plusButton.setVisibility(View.INVISIBLE);
        minusButton.setVisibility(View.INVISIBLE);
        set1View.setVisibility(View.INVISIBLE);
        set2View.setVisibility(View.INVISIBLE);
        set3View.setVisibility(View.INVISIBLE);
        set4View.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);

        dist1View.setVisibility(View.INVISIBLE);
        dist2View.setVisibility(View.INVISIBLE);
        dist3View.setVisibility(View.INVISIBLE);
        dist4View.setVisibility(View.INVISIBLE);
        button6.setVisibility(View.INVISIBLE);
        button7.setVisibility(View.INVISIBLE);

        modeBackground.setVisibility(View.INVISIBLE);
        modeButton.setVisibility(View.INVISIBLE);
        topButton.setVisibility(View.INVISIBLE);
        top1Button.setVisibility(View.INVISIBLE);
        resetButton.setVisibility(View.INVISIBLE);
        retryButton.setVisibility(View.INVISIBLE);
        lap1Button.setVisibility(View.INVISIBLE);
        lap2Button.setVisibility(View.INVISIBLE);
        lapsButton.setVisibility(View.INVISIBLE);

        history1Text.setVisibility(View.INVISIBLE);
        history2Text.setVisibility(View.INVISIBLE);
        history3Text.setVisibility(View.INVISIBLE);
        history4Text.setVisibility(View.INVISIBLE);
        history5Text.setVisibility(View.INVISIBLE);
        hisd1Text.setVisibility(View.INVISIBLE);
        hisd2Text.setVisibility(View.INVISIBLE);
        hisd3Text.setVisibility(View.INVISIBLE);
        hisd4Text.setVisibility(View.INVISIBLE);
        hisd5Text.setVisibility(View.INVISIBLE);


        // The default label is listed first but is only taken when no case matches, since switch
        // order does not affect matching.
        switch (drag) {
            default:
                return;
            case 0:
                mode = 0;
                this.modeBackground.setBackgroundResource(R.drawable.mode_dr_base);
                this.modeBackground.setVisibility(View.VISIBLE);
                this.button6.setVisibility(View.VISIBLE);
                this.button7.setVisibility(View.VISIBLE);
				plusButton.setVisibility(View.VISIBLE);
		        minusButton.setVisibility(View.VISIBLE);
				set1View.setVisibility(View.VISIBLE);
		        set2View.setVisibility(View.VISIBLE);
		        set3View.setVisibility(View.VISIBLE);
		        set4View.setVisibility(View.VISIBLE);
                // With distance 400, setDigits(4, 400) draws 0, 4, 0, 0 into both the set and the
                // rest digit rows.
                setDigits(4, Integer.valueOf(this.distance));
                break;
            case 1:
                modeButton.setBackgroundResource(R.drawable.mode_dr1);
                mode = 1;
                this.modeButton.setVisibility(View.VISIBLE);
                // The delay 1000 - now % 1000 makes the first countdown tick land on the next
                // whole second of the clock. For example, if the current time ends in 250 ms, the
                // task runs after 750 ms.
                this.handler.postDelayed(new CountdownTask(this), 1000L - System.currentTimeMillis() % 1000L);
                // setModeBackground has no case for 0, so with step 0 the mode_dr1 background set
                // just above stays in place.
                setModeBackground(Integer.valueOf(step));

                break;
            case 2:
                this.modeButton.setBackgroundResource(R.drawable.mode_dr6);
                mode = 2;
                this.modeButton.setVisibility(View.VISIBLE);

				cancelButton.setVisibility(View.VISIBLE);

                dist1View.setVisibility(View.VISIBLE);
                dist2View.setVisibility(View.VISIBLE);
                dist3View.setVisibility(View.VISIBLE);
                dist4View.setVisibility(View.VISIBLE);

                // The number 5 selects the large-digit distance row, so the four dist views shown
                // above get the padded distance.
                setDigits(Integer.valueOf(5), Integer.valueOf(distance));
                break;
            case 3:
                this.modeButton.setBackgroundResource(R.drawable.mode_dr6);
                mode = 3;
                this.modeButton.setVisibility(View.VISIBLE);
                this.top1Button.setVisibility(View.VISIBLE);
                this.retryButton.setVisibility(View.VISIBLE);
                setDigits(4, Integer.valueOf(this.distance));
                break;
            // Shows the same controls as mode 3 and differs only in the mode_dr7 background.
            case 5:
                this.modeButton.setBackgroundResource(R.drawable.mode_dr7);
                this.modeButton.setVisibility(View.VISIBLE);
                mode = 5;
                this.top1Button.setVisibility(View.VISIBLE);
                this.retryButton.setVisibility(View.VISIBLE);
                setDigits(4, Integer.valueOf(this.distance));
                break;
            case 4:
                this.modeBackground.setBackgroundResource(R.drawable.mode_dr8);
                this.modeBackground.setVisibility(View.VISIBLE);

				int cnt =1;
	
				// k starts at the slot the next run will write into, so the first step of the loop
				// lands on the slot written most recently.
				int k = app.timerStep;
				mode = 4;
				topButton.setVisibility(View.VISIBLE);

		        resetButton.setVisibility(View.VISIBLE);

				// These keys, "dist0" to "dist4", match the ones finishRun writes while
				// app.timerStep runs from 0 to 4.
				this.distances[0] = Prefs.read(getBaseContext(), "dist0");
                this.distances[1] = Prefs.read(getBaseContext(), "dist1");
				this.distances[2] = Prefs.read(getBaseContext(), "dist2");
				this.distances[3] = Prefs.read(getBaseContext(), "dist3");
				this.distances[4] = Prefs.read(getBaseContext(), "dist4");								
				this.distanceMeters[0] = Prefs.read(getBaseContext(), "distm0");

                this.distanceMeters[1] = Prefs.read(getBaseContext(), "distm1");

				this.distanceMeters[2] = Prefs.read(getBaseContext(), "distm2");
				this.distanceMeters[3] = Prefs.read(getBaseContext(), "distm3");
				this.distanceMeters[4] = Prefs.read(getBaseContext(), "distm4");								



				// walk the saved runs backwards from the current slot
				for (int i=0;i<5;i++) {							
					// Worked example with app.timerStep = 2: k visits 1, 0, 4, 3, 2, so row 1
					// shows the slot written last and row 5 the oldest. In five steps k wraps past
					// 0 at most once. Rows whose slot is null stay hidden by the reset at the top.
					// distances[k] is indexed directly, so app.timerStep must be between 0 and 4.
					if (k==0 ) {
						k=5-cnt;
						cnt=cnt+1;
					} else k=k-1;
					if (distances[k]!=null){
							// Row views are found by building the id name ("history1", "hisd1",
							// and so on) and resolving it with getIdentifier, so layout ids must
							// follow this naming for rows 1 to 5.
							String textName = "history"+(i+1);
							String textname2 = "hisd"+(i+1);
							CustomText text = (CustomText) findViewById(getResources().getIdentifier(textName, "id", getPackageName()));	
							text.setVisibility(View.VISIBLE);		
							text.setText(distances[k]);
	
						
							CustomText text2 = (CustomText) findViewById(getResources().getIdentifier(textname2, "id", getPackageName()));	
							text2.setVisibility(View.VISIBLE);		
							text2.setText(distanceMeters[k]);
	
						
					}

				}												

                
       

                break;
        }
    }

    /**
     * Maps a single digit character to the dmw-style drawable, returning null for any other
     * string, and logs every call.
     */
    private static Integer dmwDigit(String drag) {
	    Log.i("GPSPeedo", "parseUnits("+drag+")");
        if (drag.equals("0"))
            return Integer.valueOf(R.drawable.nu_dmw0);
        if (drag.equals("1"))
            return Integer.valueOf(R.drawable.nu_dmw1);
        if (drag.equals("2"))
            return Integer.valueOf(R.drawable.nu_dmw2);
        if (drag.equals("3"))
            return Integer.valueOf(R.drawable.nu_dmw3);
        if (drag.equals("4"))
            return Integer.valueOf(R.drawable.nu_dmw4);
        if (drag.equals("5"))
            return Integer.valueOf(R.drawable.nu_dmw5);
        if (drag.equals("6"))
            return Integer.valueOf(R.drawable.nu_dmw6);
        if (drag.equals("7"))
            return Integer.valueOf(R.drawable.nu_dmw7);
        if (drag.equals("8"))
            return Integer.valueOf(R.drawable.nu_dmw8);
        if (drag.equals("9"))
            return Integer.valueOf(R.drawable.nu_dmw9);

        return null;
    }

    /**
     * Steps 1 to 4 select the mode_dr2 to mode_dr5 backgrounds; any other step leaves modeButton's
     * background as it was.
     */
    void setModeBackground(Integer drag) {
        switch (drag) {
            case 1:
                modeButton.setBackgroundResource(R.drawable.mode_dr2);
                return;
            case 2:
                modeButton.setBackgroundResource(R.drawable.mode_dr3);
                return;
            case 3:
                modeButton.setBackgroundResource(R.drawable.mode_dr4);
                return;
            case 4:
                modeButton.setBackgroundResource(R.drawable.mode_dr5);
                return;
        }
    }

    /**
     * Maps a single digit character to the speed-style drawable and returns null for any other
     * string.
     */
    private static Integer speedDigit(String drag) {
        if (drag.equals("0"))
            return Integer.valueOf(R.drawable.nu_ds0);
        if (drag.equals("1"))
            return Integer.valueOf(R.drawable.nu_ds1);
        if (drag.equals("2"))
            return Integer.valueOf(R.drawable.nu_ds2);
        if (drag.equals("3"))
            return Integer.valueOf(R.drawable.nu_ds3);
        if (drag.equals("4"))
            return Integer.valueOf(R.drawable.nu_ds4);
        if (drag.equals("5"))
            return Integer.valueOf(R.drawable.nu_ds5);
        if (drag.equals("6"))
            return Integer.valueOf(R.drawable.nu_ds6);
        if (drag.equals("7"))
            return Integer.valueOf(R.drawable.nu_ds7);
        if (drag.equals("8"))
            return Integer.valueOf(R.drawable.nu_ds8);
        if (drag.equals("9"))
            return Integer.valueOf(R.drawable.nu_ds9);

        return null;
    }

    /**
     * Maps a single digit character to the time-style drawable and returns null for any other
     * string.
     */
    private static Integer timeDigit(String drag) {
        if (drag.equals("0"))
            return Integer.valueOf(R.drawable.nu_tb0);
        if (drag.equals("1"))
            return Integer.valueOf(R.drawable.nu_tb1);
        if (drag.equals("2"))
            return Integer.valueOf(R.drawable.nu_tb2);
        if (drag.equals("3"))
            return Integer.valueOf(R.drawable.nu_tb3);
        if (drag.equals("4"))
            return Integer.valueOf(R.drawable.nu_tb4);
        if (drag.equals("5"))
            return Integer.valueOf(R.drawable.nu_tb5);
        if (drag.equals("6"))
            return Integer.valueOf(R.drawable.nu_tb6);
        if (drag.equals("7"))
            return Integer.valueOf(R.drawable.nu_tb7);
        if (drag.equals("8"))
            return Integer.valueOf(R.drawable.nu_tb8);
        if (drag.equals("9"))
            return Integer.valueOf(R.drawable.nu_tb9);

        return null;
    }

    // stores the finished run in the current history slot and advances the slot
    void finishRun() {
        // The stopwatch is stopped before its fields are read, so the time that is stored is the
        // final one.
        this.stopwatch.stop();
        // Packs minutes, seconds and hundredths into one string: 1 minute, 5 seconds and 37
        // hundredths gives "0105.37". Each field is padded to two digits but is not cut, so 100
        // minutes or more gives a longer string.
        String time = String.format("%02d%02d.%02d", Integer.valueOf(this.stopwatch.getMinutes()),
                Integer.valueOf(this.stopwatch.getSeconds()), Integer.valueOf(this.stopwatch.getHundredths()));
        // Both entries are written under the current slot before app.timerStep advances, so the
        // time and its distance share one index.
        Prefs.write(getBaseContext(), "dist" + app.timerStep, time);
        Prefs.write(getBaseContext(), "distm" + app.timerStep, Integer.toString(this.distance));
        this.historyCount++;
        if (this.historyCount == 5) {
            this.historyCount = 0;
        }
        // app.timerStep goes up by one per run and goes back to 0 after slot 4. The value saved
        // under "Dragnum" is therefore the slot the next run writes into.
        if (app.timerStep >= 4) {
            app.timerStep = 0;
        } else {
            app.timerStep++;
        }
        Prefs.write(getBaseContext(), "Dragnum", Integer.toString(app.timerStep));
        // The result layout is shown only after the run is stored and the slot advanced.
        showMode(Integer.valueOf(5));
        this.valueA = Double.valueOf(0.0D);
        this.valueB = Double.valueOf(0.0D);
        // The reset clears the stopwatch for the next run once its time has been saved.
        this.stopwatch.reset();
    }

    /**
     * Delegates shutdown to the application object.
     */
    void shutdownApp() {
        this.app.shutdown();
    }


    /**
     * Redraws one status icon: 1 shows GPS lock state in m9, 2 shows connection state in m10, 3
     * shows setting 2 in m11 and 4 shows setting 3 in m12. Any other value returns without drawing
     * anything.
     */
    public final void updateIcon(int which) {
        ImageView view;
        switch (which) {
            default:
                return;
            case 1:
                if (app.locked) {
                    view = (ImageView) this.findViewById(R.id.m9);
                    view.setBackgroundResource(R.drawable.kyo_gps2);
                } else {
                    view = (ImageView) this.findViewById(R.id.m9);
                    view.setBackgroundResource(R.drawable.kyo_gps1);
                }
                view.invalidate();
                return;

            case 2:
                if (app.connected) {
                    view = (ImageView) this.findViewById(R.id.m10);
                    view.setBackgroundResource(R.drawable.kyo_bt2);
                } else {
                    view = (ImageView) this.findViewById(R.id.m10);
                    view.setBackgroundResource(R.drawable.kyo_bt1);
                }
                view.invalidate();
                return;

            case 3:
                view = (ImageView) this.findViewById(R.id.m11);
                // Setting values 1 to 4 each pick a top_rk drawable (4 gives top_rk2 and 2 gives
                // top_rk4). Any other value keeps the old icon but still invalidates the view.
                switch (app.getSetting(2)) {
                    case 1:
                        view.setBackgroundResource(R.drawable.top_rk1);
                        break;
                    case 3:
                        view.setBackgroundResource(R.drawable.top_rk3);
                        break;
                    case 4:
                        view.setBackgroundResource(R.drawable.top_rk2);
                        break;
                    case 2:
                        view.setBackgroundResource(R.drawable.top_rk4);
                        break;
                }
                view.invalidate();
                return;
            case 4:
                view = (ImageView) this.findViewById(R.id.m12);
                // Besides the icon, this sets the route road type: setting 1 gives 2, setting 2
                // gives 3 and setting 3 gives 1. Any other value changes neither the icon nor
                // roadMode.
                switch (app.getSetting(3)) {
                    default:
                        view.invalidate();
                        return;
                    case 1:
                        view.setBackgroundResource(R.drawable.top_ds_city);
                        app.session.settings.roadMode = 2;
                        view.invalidate();
                        return;
                    case 3:
                        view.setBackgroundResource(R.drawable.top_ds_all);
                        app.session.settings.roadMode = 1;

                        view.invalidate();
                        return;
                    case 2:
                        view.setBackgroundResource(R.drawable.top_ds_high);
                        app.session.settings.roadMode = 3;
                        view.invalidate();
                        return;
                }
        }
    }

    public final void setDigits(Integer number, Integer drag) {
        // A target group above 3 pads the value to four digits with "%04d", and any other group
        // pads it to two with "%02d". Only the first four or two characters are used, so a value
        // too wide for the padding shows its leading digits. Example: setDigits(5, 400) formats
        // "0400" and draws 0, 4, 0, 0 into the dist views.
        String digits = String.format((number.intValue() > 3 ? "%04d" : "%02d"), new Object[]{drag});
        String digit1_1 = digits.substring(0, 1);
        String digit1_2 = digits.substring(1, 2);
        String digit2_1 = "";
        String digit2_2 = "";
        if (number.intValue() > 3) {
            digit2_1 = digits.substring(2, 3);
            digit2_2 = digits.substring(3, 4);
        }
        // Group 3 and any group above 5 have no case and draw nothing, although the digits were
        // already formatted.
        switch (number) {
            default:
                return;

            case 0:
                stv1View.setBackgroundResource(dmwDigit(digit1_1));
                stv2View.setBackgroundResource(dmwDigit(digit1_2));
                return;
            case 1:
                stn2View.setBackgroundResource(bigDigit(digit1_1));
                stn3View.setBackgroundResource(bigDigit(digit1_2));
                return;
            // Only the second character of the two-digit string is drawn, so setDigits(2, 7)
            // formats "07" and shows 7.
            case 2:
                stn1View.setBackgroundResource(bigDigit(digit1_2));
                return;
            // Group 4 draws the same four digits twice: in time style into the set views and in
            // speed style into the rest views.
            case 4:
                set1View.setBackgroundResource(timeDigit(digit1_1));
                set2View.setBackgroundResource(timeDigit(digit1_2));
                set3View.setBackgroundResource(timeDigit(digit2_1));
                set4View.setBackgroundResource(timeDigit(digit2_2));

                set1View.invalidate();
                set2View.invalidate();
                set3View.invalidate();
                set4View.invalidate();
                rest1View.setBackgroundResource(speedDigit(digit1_1));
                rest2View.setBackgroundResource(speedDigit(digit1_2));
                rest3View.setBackgroundResource(speedDigit(digit2_1));
                rest4View.setBackgroundResource(speedDigit(digit2_2));

                rest1View.invalidate();
                rest2View.invalidate();
                rest3View.invalidate();
                rest4View.invalidate();
                return;
            case 5:
                dist1View.setBackgroundResource(bigDigit(digit1_1));
                dist2View.setBackgroundResource(bigDigit(digit1_2));
                dist3View.setBackgroundResource(bigDigit(digit2_1));
                dist4View.setBackgroundResource(bigDigit(digit2_2));

                dist1View.invalidate();
                dist2View.invalidate();
                dist3View.invalidate();
                dist4View.invalidate();
                return;


        }
    }

    /**
     * Orientation value 1 is Configuration.ORIENTATION_PORTRAIT, so app.enabled is false in
     * portrait and true in landscape. Any other orientation value leaves it as it was.
     */
    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        if (conf.orientation == 1) {
            app.enabled = false;
        } else if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            app.enabled = true;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drag);
        Intent intent = this.getIntent();
        // Defaults to 1 when the launching intent carries no "data" extra.
        startMode = intent.getIntExtra("data", 1);
        prefs = new Prefs();
        this.progressDialog = new ProgressDialog(this);
        this.app = (ovinavi) this.getApplicationContext();
        // The application context, not this activity, is handed to session and config.
        this.app.session.attach(this.getApplicationContext());
        this.app.config.setContext(this.getApplicationContext());
        // historyCount is computed from the entries stored under "dist1" to "dist5", counting one
        // for each non-null value.
        this.distances[0] = Prefs.read(getBaseContext(), "dist1");

        this.distances[1] = Prefs.read(getBaseContext(), "dist2");

        this.distances[2] = Prefs.read(getBaseContext(), "dist3");

        this.distances[3] = Prefs.read(getBaseContext(), "dist4");

        this.distances[4] = Prefs.read(getBaseContext(), "dist5");
		for (int j=0;j<5;j++) {
			if (!(distances[j]==null) ) historyCount=historyCount+1;
		}
        // Restores the slot the next run writes into. finishRun stores it with Integer.toString,
        // so parseInt gets a number 0 to 4; with no stored value the slot starts at 0.
        String timerStep1 = Prefs.read(getBaseContext(), "Dragnum");
        if (timerStep1 != null) {
            app.timerStep = Integer.parseInt(timerStep1);
        } else app.timerStep = 0;
        this.setView = (ImageView) this.findViewById(R.id.set);
        this.mapButton = (ImageButton) this.findViewById(R.id.mapg);
        this.settingsButton = (ImageButton) this.findViewById(R.id.setg);
        ImageButton button1 = (ImageButton) this.findViewById(R.id.button1);
        button1.getBackground();
        // register this activity only once
        boolean flag = false;
        String curName = "";
        for (int count = 0; count < ovinavi.activities.size(); count++) {
            if (ovinavi.activities.get(count) != null) {
                curName = ((Activity) ovinavi.activities.get(count)).getClass().getName();
            }
            // The match is by name prefix, so any listed activity whose class name starts with
            // "com.welmeto.drag" prevents adding this one.
            if (curName.startsWith("com.welmeto.drag")) {
                flag = true;
            }
        }
        if (!flag) {
            ovinavi.activities.add(this);
        }
        // Every view field used by showMode must be found before the showMode(0) call below,
        // because showMode calls setVisibility on each of them.
        stn1View = (ImageView) this.findViewById(R.id.stn1);
        stn2View = (ImageView) this.findViewById(R.id.stn2);
        stn3View = (ImageView) this.findViewById(R.id.stn3);
        stn4View = (ImageView) this.findViewById(R.id.stn4);
        stv1View = (ImageView) this.findViewById(R.id.stv1);
        stv2View = (ImageView) this.findViewById(R.id.stv2);
        modeBackground = (ImageView) this.findViewById(R.id.m5);
        modeButton = (ImageButton) this.findViewById(R.id.s1);
        topButton = (ImageButton) this.findViewById(R.id.top);
        top1Button = (ImageButton) this.findViewById(R.id.top1);
        resetButton = (ImageButton) this.findViewById(R.id.reset);
        retryButton = (ImageButton) this.findViewById(R.id.retry);
        lap1Button = (ImageButton) this.findViewById(R.id.lap1);
        lap2Button = (ImageButton) this.findViewById(R.id.lap2);
        lapsButton = (ImageButton) this.findViewById(R.id.laps);
        plusButton = (ImageButton) this.findViewById(R.id.plus);
        minusButton = (ImageButton) this.findViewById(R.id.minus);
        cancelButton = (ImageButton) this.findViewById(R.id.cancel);
        dist1View = (ImageView) this.findViewById(R.id.dist1);
        dist2View = (ImageView) this.findViewById(R.id.dist2);
        dist3View = (ImageView) this.findViewById(R.id.dist3);
        dist4View = (ImageView) this.findViewById(R.id.dist4);
        set1View = (ImageView) this.findViewById(R.id.set1);
        set2View = (ImageView) this.findViewById(R.id.set2);
        set3View = (ImageView) this.findViewById(R.id.set3);
        set4View = (ImageView) this.findViewById(R.id.set4);
        rest1View = (ImageView) this.findViewById(R.id.rest1);
        rest2View = (ImageView) this.findViewById(R.id.rest2);
        rest3View = (ImageView) this.findViewById(R.id.rest3);
        rest4View = (ImageView) this.findViewById(R.id.rest4);
		this.history1Text = (CustomText) this.findViewById(R.id.history1);
		this.history2Text = (CustomText) this.findViewById(R.id.history2);
		this.history3Text = (CustomText) this.findViewById(R.id.history3);
		this.history4Text = (CustomText) this.findViewById(R.id.history4);
		this.history5Text = (CustomText) this.findViewById(R.id.history5);
		this.hisd1Text = (CustomText) this.findViewById(R.id.hisd1);
		this.hisd2Text = (CustomText) this.findViewById(R.id.hisd2);
		this.hisd3Text = (CustomText) this.findViewById(R.id.hisd3);
		this.hisd4Text = (CustomText) this.findViewById(R.id.hisd4);
		this.hisd5Text = (CustomText) this.findViewById(R.id.hisd5);
        this.numberFormat = NumberFormats.twoDigitFormat();
        button1 = (ImageButton) this.findViewById(R.id.button1);
        Drawable d = button1.getBackground();
        this.cancelButton.setOnClickListener(new ResetTimerListener(this));
        this.topButton.setOnClickListener(new HistoryToSetupListener(this));
        this.top1Button.setOnClickListener(new ResultToSetupListener(this));
        this.resetButton.setOnClickListener(new ClearAllDistancesListener(this));
        this.retryButton.setOnClickListener(new DragResetListener(this));
        this.plusButton.setOnClickListener(new DragIncreaseListener(this));
        this.minusButton.setOnClickListener(new DecreaseDistanceListener(this));
        this.lap1Button.setOnClickListener(new IdleClickListener(this));
        this.lap2Button.setOnClickListener(new PlaceholderClickListener(this));
        ((ImageView)findViewById(R.id.m5)).setOnTouchListener(new MenuTouchListener(this));

        button1.setOnClickListener(new MainMenuListener(this));
        ((ImageButton) this.findViewById(R.id.button2)).setOnClickListener(new AlwaysOnTopListener(this));
        this.settingsButton.setOnClickListener(new SmapListener(this));
        this.mapButton.setOnClickListener(new SettingsListener(this));
        ((ImageButton) this.findViewById(R.id.button3)).setOnClickListener(new ToggleViewsListener(this));
        ((ImageButton) this.findViewById(R.id.button4)).setOnClickListener(new IdleTouchListener(this));
        ((ImageButton) this.findViewById(R.id.button5)).setOnClickListener(new ToggleButtonListener(this));
        this.modeButton.setOnClickListener(new NoopListener(this));

        button6 = (ImageButton) this.findViewById(R.id.button6);
        button6.setOnClickListener(new ModeOneListener(this));
        button7 = (ImageButton) this.findViewById(R.id.button7);
        button7.setOnClickListener(new ModeFourListener(this));
        // The Stopwatch reports through resultHandler, and onPause clears that handler's what-0
        // messages.
        this.stopwatch = new Stopwatch(this.resultHandler);
        // Starts in the setup layout, which shows the plus and minus buttons and the four set
        // digits holding the default distance of 400.
        showMode(Integer.valueOf(0));
        setDigits(4, Integer.valueOf(this.distance));
        // Array.newInstance with dimensions {2, 2} builds a Double[2][2] whose entries are all
        // null.
        points = (Double[][]) Array.newInstance(Double.class, new int[]{this.pointCount.intValue(), 2});
        this.timestamps = new Long[this.pointCount.intValue()];
        // "location" is the value of Context.LOCATION_SERVICE.
        this.locationManager = (LocationManager) this.getSystemService("location");
        // The listener is only created here; it is registered with the location manager in
        // onResume and removed in onPause.
        this.locationListener = new DragLocationListener(this, (byte) 0);
        // Draws all four status icons at startup; icon 4 also sets app.session.settings.roadMode
        // from setting 3.
        this.updateIcon(1);
        this.updateIcon(2);
        this.updateIcon(3);
        this.updateIcon(4);
        // button5 shows top_oto2t when app.config.volumeLowered is true and top_oto1t otherwise.
        button1 = (ImageButton) this.findViewById(R.id.button5);
        if (app.config.volumeLowered) {
            button1.setBackgroundResource(R.drawable.top_oto2t);
        } else button1.setBackgroundResource(R.drawable.top_oto1t);

        // Flag value 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays on
        // while this window is visible.
        this.getWindow().addFlags(128);
        // Repeats the portrait check from onConfigurationChanged, because that callback does not
        // report the orientation the activity starts in.
        if (this.getResources().getConfiguration().orientation == 1) {
            app.enabled = false;
        } else {
            app.enabled = true;
        }
        this.resumed = true;
        // In landscape the ten history text views are set to size 12.
        if (app.enabled) {
            this.history1Text.setTextSize(12);
            this.history2Text.setTextSize(12);
            this.history3Text.setTextSize(12);
            this.history4Text.setTextSize(12);
            this.history5Text.setTextSize(12);

            this.hisd1Text.setTextSize(12);
            this.hisd2Text.setTextSize(12);
            this.hisd3Text.setTextSize(12);
            this.hisd4Text.setTextSize(12);
            this.hisd5Text.setTextSize(12);

        }

    }

    /**
     * Removes this activity from the shared list, then strips listeners, callbacks, drawables,
     * animation, description and tag from each direct child of FrameLayout1 before removing all
     * children and asking for a garbage collection. Nested views below the direct children are not
     * visited. Each setter sits in its own try block, so one failing call does not stop the rest
     * of the cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ovinavi.activities.remove(this);
        View obj = findViewById(R.id.FrameLayout1);
        // Clearing the drawable callback stops the background drawable from holding a reference
        // back to the view.
        if (obj.getBackground() != null) {
            obj.getBackground().setCallback(null);
        }
        if (obj instanceof ViewGroup) {
            for (int j = 0; j < ((ViewGroup) obj).getChildCount(); j++) {
                View child = ((ViewGroup) obj).getChildAt(j);
                try {
                    child.setOnClickListener(null);
                } catch (Exception e) {
                }
                try {
                    child.setOnCreateContextMenuListener(null);
                } catch (Exception e) {
                }
                try {
                    child.setOnFocusChangeListener(null);
                } catch (Exception e) {
                }
                try {
                    child.setOnKeyListener(null);
                } catch (Exception e) {
                }
                try {
                    child.setOnLongClickListener(null);
                } catch (Exception e) {
                }
                try {
                    child.setOnClickListener(null);
                } catch (Exception e) {
                }
                try {
                    child.setTouchDelegate(null);
                } catch (Exception e) {
                }
                Drawable obj2 = child.getBackground();
                if (obj2 != null) {
                    try {
                        obj2.setCallback(null);
                    } catch (Exception e) {
                    }
                }
                if (child instanceof ImageView) {
                    Drawable drawable = ((ImageView) child).getDrawable();
                    if (drawable != null) {
                        drawable.setCallback(null);
                    }
                    // instanceof is false for null, so a child with no image drawable skips the
                    // recycle.
                    if (drawable instanceof BitmapDrawable) {
                        ((BitmapDrawable) drawable).getBitmap().recycle();
                    }
                    ((ImageView) child).setImageDrawable(null);
                } else if (child instanceof WebView) {
                    ((WebView) child).destroyDrawingCache();
                    ((WebView) child).destroy();
                }
                try {
                    child.setBackgroundDrawable(null);
                } catch (Exception e) {
                }
                try {
                    child.setAnimation(null);
                } catch (Exception e) {
                }
                try {
                    child.setContentDescription(null);
                } catch (Exception e) {
                }
                try {
                    child.setTag(null);
                } catch (Exception e) {
                }
            }
            ((ViewGroup) obj).removeAllViews();
        }
        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        switch (keyCode) {

            // 4 is KeyEvent.KEYCODE_BACK: back asks for confirmation instead of closing the
            // screen. Only Back is consumed; other keys reach the default handling.
            case 4:
                String appName1 = getResources().getString(R.string.app_name);
                new AlertDialog.Builder(drag.this)
                        .setTitle(appName1)
                        .setMessage("OBINAVI\u2161\u3092\u7d42\u4e86\u3057\u307e\u3059")
                        .setPositiveButton("Yes", new DragExitDialogListener(this))
                        .setNegativeButton("No", null)
                        .show();
                break;
        }
        // Returning true for Back consumes the event, so the default Back handling does not finish
        // the activity.
        return keyCode == 4 || super.onKeyDown(keyCode, msg);
    }

    /**
     * A running stopwatch is stopped and reset, so a run in progress is discarded rather than
     * timed across the pause. The handlers drop their pending what-0 messages, and GPS updates are
     * removed to pair with the registration in onResume.
     */
    @Override
    public void onPause() {
        if (this.stopwatch.isRunning()) {
            this.stopwatch.stop();
            this.stopwatch.reset();
        }
        this.resumed = false;
        if (this.resultHandler != null) {
            this.resultHandler.removeMessages(0);
        }
        if (this.handler != null) {
            this.handler.removeMessages(0);
        }
        if (this.dragHandler != null) {
            this.dragHandler.removeMessages(0);
        }
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // "gps" is LocationManager.GPS_PROVIDER. Updates are requested at most once every 1000 ms
        // with no minimum distance, and this registration is undone by removeUpdates in onPause.
        this.resumed = true;
        if (locationManager != null) {
            locationManager.requestLocationUpdates("gps", 1000, 0, this.locationListener);
        }
        super.onResume();
    }

    /**
     * Only calls super; onStart adds no behaviour of its own.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only calls super, so leaving the screen by the user's choice triggers no extra handling
     * here.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

}
