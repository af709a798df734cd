/*
 * Drives the stopwatch screen. onCreate loads the layout, reads the saved history pointer
 * "Stopnum" into app.pointStep, gives each button its listener, builds the Stopwatch on
 * timerHandler and starts in mode 0. setMode hides the shared controls and then shows the set for
 * modes 0 to 4; mode 4 loads five saved history strings from Prefs into the views newest first.
 * showTime draws a two-digit value as digit images for seconds, minutes or hours. The ovinavi
 * application object holds the status flags, settings and orientation flag that this screen both
 * reads and writes.
 */
package com.welmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welmeto.format.NumberFormats;
import com.welmeto.ui.CustomText;

import java.text.NumberFormat;

public class stopwatch extends Activity
{
  /**
   * Set in onCreate, so every method that reads app needs onCreate to have run first.
   */
  ovinavi app;

  private ImageButton topButton;
  private ImageButton top1Button;
  private ImageButton resetButton;
  private ImageButton retryButton;
  private ImageButton resetLapButton;
  private ImageButton lap1Button;
  private ImageButton lap2Button;
  private ImageButton lap3Button;
  private ImageButton lap4Button;
  private ImageButton lap5Button;
  ImageButton lapsButton;
  private ImageButton startButton;
  private ImageButton button6;
  private NumberFormat numberFormat;
  /**
   * Current screen mode from 0 to 4; within this class only setMode writes it.
   */
  int mode = 0;
  /**
   * setMode(2) uses it to find the view named "lap" plus this index; onCreate resets it to 0.
   */
  int lapIndex = 0;
  /**
   * loadHistory adds one for each history key it finds in Prefs.
   */
  int historyCount = 0;
  public int counter = 0;
  /**
   * Slots 0 to 4 follow the Prefs keys history0 to history4; loadHistory fills a missing slot with
   * an empty string.
   */
  String[] history = new String[5];
  public boolean menuVisible = false;

  private ImageView hourTensView;
  private ImageView hourOnesView;
  private ImageView minuteTensView;
  private ImageView minuteOnesView;
  private ImageView secondTensView;
  private ImageView secondOnesView;

  private ImageView modeBackground;

  long lastTime = -1L;

  /**
   * Built in onCreate around timerHandler; onPause stops it if it is running.
   */
  protected Stopwatch timer;
  boolean visible = false;

  ImageButton mapButton;

  ImageButton settingsButton;

  private CustomText historyView1;

  private CustomText historyView2;

  private CustomText historyView3;

  private CustomText historyView4;

  private CustomText historyView5;

  /**
   * onPause removes pending messages with what 0 from both handlers.
   */
  Handler clockHandler = new StopwatchHandler(this);
  Handler timerHandler = new StopwatchMessageHandler(this);

  private Prefs prefs;
  ImageView setIcon;
private int launchData = 0;
protected ProgressDialog progressDialog;

  /**
   * Maps "1" to "5" to the matching nu_stop drawable id and returns null for any other string; a
   * null argument throws at equals.
   */
  public static Integer getModeIcon(String value)
  {
    if (value.equals("1"))
      return Integer.valueOf(R.drawable.nu_stop1);
    if (value.equals("2"))
      return Integer.valueOf(R.drawable.nu_stop2);
    if (value.equals("3"))
      return Integer.valueOf(R.drawable.nu_stop3);
    if (value.equals("4"))
    	return Integer.valueOf(R.drawable.nu_stop4);
    if(value.equals("5"))
      return Integer.valueOf(R.drawable.nu_stop5);
    return null;
  }

  /**
   * Reads history0 to history4 from Prefs, then fills views history1 to history5 starting with the
   * slot just before app.pointStep and moving backwards.
   */
  private void loadHistory() {
	  String text = Prefs.getString(getBaseContext(), "history0");
	  if (text != null) {
	    	history[0] = text;
	    	historyCount++;
	  } else {
	    	history[0] = "";
	  }
	  text = Prefs.getString(getBaseContext(), "history1");
	  if (text != null) {
	    	history[1] = text;
	    	historyCount++;
	  } else {
	    	history[1] = "";
	  }
	  text = Prefs.getString(getBaseContext(), "history2");
	  if (text != null) {
	    	history[2] = text;
	    	historyCount++;
	  } else {
	    	history[2] = "";
	  }
	  text = Prefs.getString(getBaseContext(), "history3");
	  if (text != null) {
	    	history[3] = text;
	    	historyCount++;
	  } else {
	    	history[3] = "";
	  }
	  text = Prefs.getString(getBaseContext(), "history4");
	  if (text != null) {
	    	history[4] = text;
	    	historyCount++;
	  } else {
	    	history[4] = "";
	  }
	  // step back from the current slot, wrapping around to the end of the list
	  int start = app.pointStep;
	  // Worked example with pointStep 2: slots 1 and 0 are read, then start is 0 so it becomes
	  // 5-1=4, then 3 and 2, so the views show slots 1, 0, 4, 3, 2. With pointStep 0 the first
	  // step already wraps, giving 4, 3, 2, 1, 0.
	  int end = 0;
	  int k = 1;
	  while (end < 5) {
		 
		if(start == 0){
			start = 5 - k;
			k++;
		}else{
			start--;
		}
	    String viewName = "history" + (end+1);
	    // Each slot was set to text or "" above, so this test always passes and all five views
	    // become visible, with empty slots shown as blank text.
	    if(history[start] != null){
	    	// The view is found by name at run time, so the layout must define ids history1 to
	    	// history5.
	    	CustomText historyView = (CustomText) findViewById(getResources().getIdentifier(viewName, "id", getPackageName()));
	    	historyView.setVisibility(View.VISIBLE);
	    	historyView.setText(history[start]);
	    }
	    end++;
	  }
	  
	 }
  
  /** Yes of the exit dialog: quits the application. */
  static void shutdownApp(stopwatch activity)
  {
    activity.app.shutdown();
  }

  /**
   * Android builds the activity with this no-argument constructor; all setup happens in onCreate.
   */
  public stopwatch()
{
	 
}

/**
 * Redraws one status icon from app state: 1 shows app.locked on m9, 2 shows app.connected on m10,
 * and 3 and 4 show settings 2 and 3 on m11 and m12. Any other value returns with nothing changed.
 */
private void updateStatusIcon(int icon)
{
    ImageView imgview ;
    switch (icon)
	{
	default:
		return;
	case 1:
		if(app.locked){			
          imgview = (ImageView)findViewById(R.id.m9);
          imgview.setBackgroundResource(R.drawable.kyo_gps2);
		}else{			
          imgview = (ImageView)findViewById(R.id.m9);
          imgview.setBackgroundResource(R.drawable.kyo_gps1);
		}
        imgview.invalidate();
        break;
	case 2:
        if(app.connected){  
		  imgview = (ImageView)findViewById(R.id.m10);			
            imgview.setBackgroundResource(R.drawable.kyo_bt2);
		}else{			
		  imgview = (ImageView)findViewById(R.id.m10);
          imgview.setBackgroundResource(R.drawable.kyo_bt1);
		}
		imgview.invalidate();
        break;
	case 3:
		 imgview = (ImageView)findViewById(R.id.m11);			
			// The order is not straight: setting 2 shows rk4 and setting 4 shows rk2. Values
			// outside 1 to 4 leave the old background in place.
			switch (app.getSetting(2))
			  {
			  default:
				  break;
			  case 1:
				  imgview.setBackgroundResource(R.drawable.top_rk1);
			     break;
			  case 2:
				  imgview.setBackgroundResource(R.drawable.top_rk4);
			     break;
			  case 3:
				  imgview.setBackgroundResource(R.drawable.top_rk3);
			    break;
			  case 4:
				  imgview.setBackgroundResource(R.drawable.top_rk2);
			  } 
		    imgview.invalidate();
		     
	    break;
	case 4:
		 imgview = (ImageView)findViewById(R.id.m12);		 			
			// Values outside 1 to 3 leave both the icon and roadMode unchanged.
			switch (app.getSetting(3))
			{
			default:
			       break;
			case 1:
			      imgview.setBackgroundResource(R.drawable.top_ds_city);
			      // Choosing the road icon also writes roadMode into the session settings, so this
			      // call changes state as well as the icon. The mapping is setting 1 to 2, 2 to 3
			      // and 3 to 1.
			      app.session.settings.roadMode=2;
			     break;
			case 2:
			      imgview.setBackgroundResource(R.drawable.top_ds_high);
			      app.session.settings.roadMode=3;
			    break;
			case 3:
			      imgview.setBackgroundResource(R.drawable.top_ds_all);
			      app.session.settings.roadMode=1;
			    break;
			 }
			imgview.invalidate(); 
		break;
	}
}

/**
 * Hides the shared controls first and then shows only what the chosen mode needs. Mode 0 shows the
 * base background with button6 and resetLapButton; 1 to 3 show startButton with their own image
 * plus lapsButton; 4 shows the history background with the top and reset buttons. Any other value
 * leaves those controls hidden and mode unchanged.
 */
void setMode(Integer newMode){
		button6.setVisibility(View.INVISIBLE);
		resetLapButton.setVisibility(View.INVISIBLE);
		modeBackground.setVisibility(View.INVISIBLE);
		 startButton.setVisibility(View.INVISIBLE);
		 topButton.setVisibility(View.INVISIBLE);
		 top1Button.setVisibility(View.INVISIBLE);
		 resetButton.setVisibility(View.INVISIBLE);
		 retryButton.setVisibility(View.INVISIBLE);
		 lap1Button.setVisibility(View.INVISIBLE);
		 lap2Button.setVisibility(View.INVISIBLE);
		 lapsButton.setVisibility(View.INVISIBLE);
		 historyView1.setVisibility(View.INVISIBLE);
		 historyView2.setVisibility(View.INVISIBLE);
		 historyView3.setVisibility(View.INVISIBLE);
		 historyView4.setVisibility(View.INVISIBLE);
		 historyView5.setVisibility(View.INVISIBLE);
		 switch (newMode) {
	      default:
	          break;
	      
	      case 0:;
	    	  mode = 0;
	          modeBackground.setBackgroundResource(R.drawable.mode_st_base);
	          modeBackground.setVisibility(View.VISIBLE);
	          button6.setVisibility(View.VISIBLE);
	          resetLapButton.setVisibility(View.VISIBLE);
	     break;
	      case 1:;
	    	  startButton.setBackgroundResource(R.drawable.mode_st1);
	    	  mode = 1;	          
	          startButton.setVisibility(View.VISIBLE);
	          lapsButton.setVisibility(View.VISIBLE);
	     break;
	      case 2:;
	    	  startButton.setBackgroundResource(R.drawable.mode_st2);
	    	  mode = 2;
	          startButton.setVisibility(View.VISIBLE);
	          lap1Button.setVisibility(View.INVISIBLE);
	    	  lap2Button.setVisibility(View.INVISIBLE);
	    	  lap3Button.setVisibility(View.INVISIBLE);
	    	  lap4Button.setVisibility(View.INVISIBLE);
	    	  lap5Button.setVisibility(View.INVISIBLE);
	    	  // The lap indicator is looked up by name; with lapIndex 3 this finds the view with
	    	  // id lap3.
	    	  ImageView lapView = (ImageView) findViewById(getResources().getIdentifier("lap" + lapIndex, "id", getPackageName()));
	    	  lapView.setVisibility(View.VISIBLE);
	          lapsButton.setVisibility(View.VISIBLE);
	     break;
		  case 3:;
			  startButton.setBackgroundResource(R.drawable.mode_st3);
			  mode = 3;
	    	  lap1Button.setVisibility(View.INVISIBLE);
	    	  lap2Button.setVisibility(View.INVISIBLE);
	    	  lap3Button.setVisibility(View.INVISIBLE);
	    	  lap4Button.setVisibility(View.INVISIBLE);
	    	  lap5Button.setVisibility(View.INVISIBLE);
	          startButton.setVisibility(View.VISIBLE);
	          top1Button.setVisibility(View.VISIBLE);
	          retryButton.setVisibility(View.VISIBLE);
	          lapsButton.setVisibility(View.VISIBLE);
		 break;
		  case 4:;
			  modeBackground.setBackgroundResource(R.drawable.mode_st4);
			  modeBackground.setVisibility(View.VISIBLE);
			  mode = 4;
	          topButton.setVisibility(View.VISIBLE);
	          resetButton.setVisibility(View.VISIBLE);
	          // Runs after the history views were hidden at the top of this method, and makes all
	          // five visible again.
	          loadHistory();
	     break;
		 }
}

 /**
  * Returns the large digit drawable for a one-character string from "0" to "9", or null for
  * anything else.
  */
 private static Integer getDigitIcon(String digit) {
	    if (digit.equals("0"))
	      return Integer.valueOf(R.drawable.nu_db0);
	    if (digit.equals("1"))
	      return Integer.valueOf(R.drawable.nu_db1);
	    if (digit.equals("2"))
	      return Integer.valueOf(R.drawable.nu_db2);
	    if (digit.equals("3"))
	      return Integer.valueOf(R.drawable.nu_db3);
	    if (digit.equals("4"))
	      return Integer.valueOf(R.drawable.nu_db4);
	    if (digit.equals("5"))
	      return Integer.valueOf(R.drawable.nu_db5);
	    if (digit.equals("6"))
	      return Integer.valueOf(R.drawable.nu_db6);
	    if (digit.equals("7"))
	      return Integer.valueOf(R.drawable.nu_db7);
	    if (digit.equals("8"))
	      return Integer.valueOf(R.drawable.nu_db8);
	    if (digit.equals("9"))
	      return Integer.valueOf(R.drawable.nu_db9);
	    return null;
	  }

	  /**
	   * Same mapping as getDigitIcon, using the smaller nu_dmw digit images that showTime uses for
	   * seconds.
	   */
	  private static Integer getSmallDigitIcon(String digit) {
	    if (digit.equals("0"))
	      return Integer.valueOf(R.drawable.nu_dmw0);
	    if (digit.equals("1"))
	      return Integer.valueOf(R.drawable.nu_dmw1);
	    if (digit.equals("2"))
	      return Integer.valueOf(R.drawable.nu_dmw2);
	    if (digit.equals("3"))
	      return Integer.valueOf(R.drawable.nu_dmw3);
	    if (digit.equals("4"))
	      return Integer.valueOf(R.drawable.nu_dmw4);
	    if (digit.equals("5"))
	      return Integer.valueOf(R.drawable.nu_dmw5);
	    if (digit.equals("6"))
	      return Integer.valueOf(R.drawable.nu_dmw6);
	    if (digit.equals("7"))
	      return Integer.valueOf(R.drawable.nu_dmw7);
	    if (digit.equals("8"))
	      return Integer.valueOf(R.drawable.nu_dmw8);
	    if (digit.equals("9"))
	      return Integer.valueOf(R.drawable.nu_dmw9);
	    return null;
	  }

	  /**
	   * target 0 draws seconds in small digits, 1 draws minutes and 2 draws hours in large digits;
	   * other targets draw nothing. Only the first two characters are used, so value must be 0 to
	   * 99: for example 7 becomes "07", which draws 0 and 7.
	   */
	  public final void showTime(Integer target, Integer value)
	  {
	    // A non-digit character, such as the "-" in a negative value, maps to null, and unboxing
	    // that null for setBackgroundResource throws.
	    String text = String.format("%02d", new Object[] { value });
	    String firstDigit = text.substring(0, 1);
	    String secondDigit = text.substring(1, 2);
	    switch (target)
	    {
	    case 1:
	      minuteTensView.setBackgroundResource(getDigitIcon(firstDigit));
	      minuteOnesView.setBackgroundResource(getDigitIcon(secondDigit));
	      return;
	    case 2:
	      hourTensView.setBackgroundResource(getDigitIcon(firstDigit));
	      hourOnesView.setBackgroundResource(getDigitIcon(secondDigit));
	      break;
	    case 0:
	    	secondTensView.setBackgroundResource(getSmallDigitIcon(firstDigit));
	    	secondOnesView.setBackgroundResource(getSmallDigitIcon(secondDigit));
	    	break;
	    }
	  }

  /**
   * Tears down this screen: it unregisters the activity and strips listeners, drawables, animation
   * and tag from the root FrameLayout1. Each call sits in its own try block, so one failure does
   * not skip the rest.
   */
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // onCreate only registers a stopwatch while none is listed, so this removal lets a later
    // stopwatch register again.
    ovinavi.activities.remove(this);
    // release the root view's listeners and drawables
    View view = findViewById(R.id.FrameLayout1);
    try
    {
      view.setOnClickListener(null);
    }
    catch (Exception e)
    {
    }
    try
    {
      view.setOnCreateContextMenuListener(null);
    }
    catch (Exception e)
    {
    }
    try
    {
      view.setOnFocusChangeListener(null);
    }
    catch (Exception e)
    {
    }
    try
    {
      view.setOnKeyListener(null);
    }
    catch (Exception e)
    {
    }
    try
    {
      view.setOnLongClickListener(null);
    }
    catch (Exception e)
    {
    }
    try
    {
      view.setOnClickListener(null);
    }
    catch (Exception e)
    {
    }
    try
    {
      view.setTouchDelegate(null);
    }
    catch (Exception e)
    {
    }
    // Clearing the callback stops the background drawable from holding a reference back to the
    // view.
    Drawable background = view.getBackground();
    if (background != null)
    {
      try
      {
        background.setCallback(null);
      }
      catch (Exception e)
      {
      }
    }
    // The root is read as a plain View, so these branches run only if FrameLayout1 resolves to an
    // ImageView or WebView.
    if (view instanceof ImageView)
    {
      ImageView imageView = (ImageView)view;
      Drawable drawable = imageView.getDrawable();
      if (drawable != null)
        drawable.setCallback(null);
      // After recycle the bitmap can no longer be drawn, so the ImageView drawable is cleared
      // right after it.
      if (drawable instanceof BitmapDrawable)
        ((BitmapDrawable)drawable).getBitmap().recycle();
      imageView.setImageDrawable(null);
    }
    else if (view instanceof WebView)
    {
      ((WebView)view).destroyDrawingCache();
      ((WebView)view).destroy();
    }
    try
    {
      view.setBackgroundDrawable(null);
    }
    catch (Exception e)
    {
    }
    try
    {
      view.setAnimation(null);
    }
    catch (Exception e)
    {
    }
    try
    {
      view.setContentDescription(null);
    }
    catch (Exception e)
    {
    }
    try
    {
      view.setTag(null);
    }
    catch (Exception e)
    {
    }
    // Asks for a garbage collection once the references above are dropped.
    System.gc();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
	// Back is consumed and asks for confirmation, and the listener handles Yes; other keys get
	// the default handling.
	switch (keyCode)
	{
	case KeyEvent.KEYCODE_BACK:
		  String appName = getResources().getString(R.string.app_name);
		  // No has no listener and only closes the dialog; Yes goes to DialogOkClickListener with
		  // this activity.
		  new AlertDialog.Builder(this)
		       .setTitle(appName)
		       .setMessage("OBINAVIⅡを終了します")
		       .setPositiveButton("Yes", new DialogOkClickListener(this))
		       .setNegativeButton("No", null)
		       .show();
		break;
	}
	// Returning true for Back skips the system default, which would finish the activity, so
	// leaving happens only through the dialog.
	return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
  }
  
  @Override
  protected void onPause()
  {
	  // Marks the screen as not visible before message delivery is stopped.
	  visible = false;
    // removeMessages(0) drops queued messages with what 0, so no tick arrives while the screen is
    // paused.
    if (timerHandler != null)
      this.timerHandler.removeMessages(0);
    if (clockHandler != null)
      this.clockHandler.removeMessages(0);
    super.onPause();
    // timer is created in onCreate, which always runs before onPause, so this check never sees a
    // null timer.
    if (this.timer.isRunning())
      this.timer.stop();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }
  
  /**
   * app.enabled follows the orientation: false in portrait and true in landscape. Any other
   * orientation value leaves it as it was.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig)
{
    super.onConfigurationChanged(newConfig);
    if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
	    {
	    	app.enabled = false;
	    }else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){    	
	    	app.enabled = true;
	    }	    
}

/**
 * Order matters here: app and its session and config must exist before the icons and sound state
 * are read. timer must also exist before setMode runs, and before onPause calls isRunning.
 */
@Override
public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.stopwatch);
    prefs = new Prefs();
    app = (ovinavi) getApplicationContext();
    // The session and sound config are attached to the application context before any setting or
    // volume flag is read below.
    app.session.attach(getApplicationContext());
    app.config.initialize(getApplicationContext());
    progressDialog = new ProgressDialog(this);
    // Stopnum is the history pointer that loadHistory starts from; if it is missing the pointer is
    // 0, and a non-numeric value makes parseInt throw NumberFormatException.
    String pointStep = Prefs.getString(getBaseContext(), "Stopnum");
    if(pointStep != null){
    	app.pointStep = Integer.parseInt(pointStep);
    }else {
    	app.pointStep = 0;
    }
    lapIndex = 0;
    // The Intent extra "data" defaults to 1 when the caller did not set it.
    this.launchData  = getIntent().getIntExtra("data", 1);
    ((ImageButton)findViewById(R.id.button1)).getBackground();
    // Adds this activity to the shared list only if no listed entry's class name starts with
    // com.welmeto.stopwatch. For a null entry, objName keeps the previous entry's name, so that
    // name is tested again.
    String objName = "";
	boolean runOnce = false;
	for (int i = 0; i < ovinavi.activities.size(); i++)
	{
	    if(ovinavi.activities.get(i) != null)
	    objName = (((Activity) ovinavi.activities.get(i)).getClass().getName());
	     if (objName.startsWith("com.welmeto.stopwatch")){
	     runOnce = true;
	     }
	}
	if(!runOnce)
	{
	    ovinavi.activities.add(this);
	}

    hourTensView = (ImageView)findViewById(R.id.stn1);
    hourOnesView = (ImageView)findViewById(R.id.stn2);
    minuteTensView = (ImageView)findViewById(R.id.stn3);
    minuteOnesView = (ImageView)findViewById(R.id.stn4);
    secondTensView = (ImageView)findViewById(R.id.stv1);
    secondOnesView = (ImageView)findViewById(R.id.stv2);
    modeBackground = (ImageView)findViewById(R.id.m5);
    startButton = (ImageButton)findViewById(R.id.s1);
    topButton = (ImageButton)findViewById(R.id.top);
    top1Button = (ImageButton)findViewById(R.id.top1);
    resetButton = (ImageButton)findViewById(R.id.reset);
    retryButton = (ImageButton)findViewById(R.id.retry);
    lap1Button = (ImageButton)findViewById(R.id.lap1);
    lap2Button = (ImageButton)findViewById(R.id.lap2);
    lap3Button = (ImageButton)findViewById(R.id.lap3);
    lap4Button = (ImageButton)findViewById(R.id.lap4);
    lap5Button = (ImageButton)findViewById(R.id.lap5);
    lapsButton = (ImageButton)findViewById(R.id.laps);
    historyView1 = (CustomText)findViewById(R.id.history1);
    historyView2 = (CustomText)findViewById(R.id.history2);
    historyView3 = (CustomText)findViewById(R.id.history3);
    historyView4 = (CustomText)findViewById(R.id.history4);
    historyView5 = (CustomText)findViewById(R.id.history5);
   
    this.numberFormat = NumberFormats.twoDigitFormat();
    setIcon = (ImageView)findViewById(R.id.set);
    mapButton = (ImageButton)findViewById(R.id.mapg);
    settingsButton = (ImageButton)findViewById(R.id.setg);
    ImageButton muteButton = (ImageButton)findViewById(R.id.button1);
    Drawable background = muteButton.getBackground();
    // Each listener gets this activity so it can reach its fields and methods.
    topButton.setOnClickListener(new HistoryToBaseClickListener(this));
    top1Button.setOnClickListener(new ResultToBaseClickListener(this));
    resetButton.setOnClickListener(new ClearHistoryClickListener(this));
    retryButton.setOnClickListener(new RetryClickListener(this));
    lap1Button.setOnClickListener(new Lap1NoOpClickListener(this));
    lap2Button.setOnClickListener(new Lap2NoOpClickListener(this));
    modeBackground.setOnTouchListener(new StopwatchTouchListener(this));
    muteButton.setOnClickListener(new MainLaunchClickListener(this));

    ImageButton showButton = (ImageButton)findViewById(R.id.button2);
    showButton.setOnClickListener(new AlwaysOnTopClickListener(this));
    settingsButton.setOnClickListener(new SmapClickListener(this));

    mapButton.setOnClickListener(new SetClickListener(this));
    
    ImageButton b3 = (ImageButton)findViewById(R.id.button3);
    b3.setOnClickListener(new ToggleButtonsClickListener(this));

    ImageButton b4 = (ImageButton)findViewById(R.id.button4);
    b4.setOnClickListener(new StopwatchNoOpClickListener(this));

    ImageButton b5 = (ImageButton)findViewById(R.id.button5);
    b5.setOnClickListener(new StopwatchVolumeClickListener(this));
    
    startButton.setOnClickListener(new LapClickListener(this));

    button6 = (ImageButton)findViewById(R.id.button6);
    button6.setOnClickListener(new ReadyClickListener(this));

    resetLapButton = (ImageButton)findViewById(R.id.button7);
    resetLapButton.setOnClickListener(new ShowHistoryClickListener(this));
    // The timer posts to timerHandler, the same handler whose pending messages onPause removes.
    this.timer = new Stopwatch(this.timerHandler);
    // Starts in mode 0, showing only the base background, button6 and resetLapButton.
    setMode(Integer.valueOf(0));
   
    // Draws the four status icons. Icon 4 also sets the session's roadMode.
    updateStatusIcon(1);
    updateStatusIcon(2);
    updateStatusIcon(3);
    updateStatusIcon(4);
    
    // button5 is looked up again here; its image shows whether config.volumeLowered is set.
    ImageButton audioButton = (ImageButton)findViewById(R.id.button5);
    SoundPlayer config = app.config;
    if (config.volumeLowered) 
    {
    	audioButton.setBackgroundResource(R.drawable.top_oto2t);
    }
    else
    {
    	audioButton.setBackgroundResource(R.drawable.top_oto1t);
    }

    // 128 is the value of WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the display stays on
    // while this window is shown.
    getWindow().addFlags(128);
    // Same rule as in onConfigurationChanged, except that here any orientation other than portrait
    // counts as landscape.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
    	app.enabled = false;
    }else{    	
    	app.enabled = true;
    }
    this.visible = true;
    		// History text is set to size 12 only in landscape; in portrait it keeps the size from
    		// the layout.
    		if(app.enabled == true){
		    	historyView1.setTextSize(12);
		        historyView2.setTextSize(12);
		        historyView3.setTextSize(12);
		        historyView4.setTextSize(12);
		        historyView5.setTextSize(12);
		    }
  }
}
