/*
 * Shows a two-digit value taken from the launching intent's nDist extra as digit images, plus four
 * status icons built from the shared ovinavi application object, and wires a row of buttons that
 * start other activities, several of them finishing this one afterwards. onCreate finds the views,
 * adds this activity to ovinavi.activities unless a search entry is already listed, sets
 * app.enabled from the orientation, draws the icons and digits, and finally sets ready. onResume
 * asks for GPS updates for a SearchLocationListener, and onPause removes them and drops the
 * handler's what-0 messages, so updates arrive only while the screen is in the foreground.
 * onDestroy takes the activity out of the shared list and clears listeners and drawables from the
 * direct children of FrameLayout1.
 */
package com.welmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

public class search extends Activity {
	/**
	 * Allocated in onCreate as dimension rows of two entries each, so with dimension 2 it is a 2
	 * by 2 array whose entries start as null.
	 */
	Double[][] coordinates;
	/**
	 * Allocated in onCreate with one entry per row of coordinates, all null at first.
	 */
	Long[] timestamps;
	private ImageView onesView;
	protected ProgressDialog progressDialog;
	ImageButton mapButton;
	
	private ImageView leadingDigitView;
	private ImageView tensView;
	/**
	 * Value shown by showTwoDigits. onCreate replaces the default 5 with the nDist extra, and a
	 * value above 5 is what makes the tens image visible.
	 */
	int distance=5;
	/**
	 * Shared application object, assigned in onCreate before any icon is drawn. updateStatusIcon
	 * and every click handler read session settings and flags through it, so none of them may run
	 * before onCreate has set it.
	 */
	ovinavi app;
	ImageButton setgButton;
	LocationManager locationManager; 
	
	LocationListener locationListener;
	public boolean enabled=false;
	/**
	 * Row count for coordinates and timestamps. It is read once in onCreate, so changing it later
	 * does not resize either array.
	 */
	Integer dimension=2;
	ImageView settingsView;
	


	/**
	 * Returns the nu_tb drawable for a single character from "0" to "9". Any other string,
	 * including text longer than one character or "-", gives null, and callers that unbox the
	 * result then throw NullPointerException.
	 */
	private static Integer unitDrawableFor(String digitStr) 
	{
		Log.i("GPSPeedo","parseUnits("+digitStr+")");

		return (digitStr.equals("0"))
			? Integer.valueOf(R.drawable.nu_tb0):
            (digitStr.equals("1"))
                    ? Integer.valueOf(R.drawable.nu_tb1):
	        (digitStr.equals("2"))
	        		? Integer.valueOf(R.drawable.nu_tb2):        	
            (digitStr.equals("3"))
                    ? Integer.valueOf(R.drawable.nu_tb3):
	        (digitStr.equals("4"))
	        		? Integer.valueOf(R.drawable.nu_tb4):        	
            (digitStr.equals("5"))
                    ? Integer.valueOf(R.drawable.nu_tb5):
	        (digitStr.equals("6"))
	        		? Integer.valueOf(R.drawable.nu_tb6):        	
            (digitStr.equals("7"))
                    ? Integer.valueOf(R.drawable.nu_tb7):
	        (digitStr.equals("8"))
	        		? Integer.valueOf(R.drawable.nu_tb8):        	
            (digitStr.equals("9"))
                    ? Integer.valueOf(R.drawable.nu_tb9):
            null;

	}
	
	/**
	 * True only from the end of onCreate until the next onPause; onResume does not set it again.
	 */
	boolean ready=false;

	/**
	 * Redraws one status image chosen by icon: 1 draws m9 from app.locked, 2 draws m10 from
	 * app.connected, 3 draws m11 from setting 2, and 4 draws m12 from setting 3. Any other number
	 * changes nothing.
	 */
	public final void updateStatusIcon(int icon)
	{
		ImageView imageView;
		switch (icon)
		{
			case 1:
				if (app.locked)
				{
					imageView=(ImageView)findViewById(R.id.m9);
					
					imageView.setBackgroundResource(R.drawable.kyo_gps2);
				}
				else
				{
					imageView=(ImageView)findViewById(R.id.m9);
					
					imageView.setBackgroundResource(R.drawable.kyo_gps1);
				}
				imageView.invalidate();
				break;
			case 2:
				if (app.connected){
					imageView=(ImageView)findViewById(R.id.m10);
					imageView.setBackgroundResource(R.drawable.kyo_bt2);
				}
				else{
					imageView=(ImageView)findViewById(R.id.m10);
					imageView.setBackgroundResource(R.drawable.kyo_bt1);
				}
				imageView.invalidate();
				break;
			case 3:
				ImageView mapScale=(ImageView)findViewById(R.id.m11);
				// Setting values 1 to 4 each pick a top_rk image, and the mapping is not in order:
				// 2 shows rk4 and 4 shows rk2. Any other value keeps the current background, but
				// the view is still invalidated.
				switch (app.getSetting(2))
				{
					case 1:
						mapScale.setBackgroundResource(R.drawable.top_rk1);
						break;
					case 2:
						mapScale.setBackgroundResource(R.drawable.top_rk4);
						break;
					case 3:
						mapScale.setBackgroundResource(R.drawable.top_rk3);
						break;
					case 4:
						mapScale.setBackgroundResource(R.drawable.top_rk2);
						break;
				}
				mapScale.invalidate();
				break;
			case 4:
				ImageView displayMode=(ImageView)findViewById(R.id.m12);
				// Drawing this icon also writes roadMode, which button2's handler reads to choose
				// a map screen: setting 1 gives roadMode 2, setting 2 gives 3, and setting 3 gives
				// 1. Any other value leaves roadMode unchanged.
				switch (app.getSetting(3))
				{
					case 1:
						displayMode.setBackgroundResource(R.drawable.top_ds_city);
						app.session.settings.roadMode=2;
						break;
					case 2:
						displayMode.setBackgroundResource(R.drawable.top_ds_high);
						app.session.settings.roadMode=3;
						break;
					case 3:
						displayMode.setBackgroundResource(R.drawable.top_ds_all);
						app.session.settings.roadMode=1;
						break;
				}
				displayMode.invalidate();
				break;
			
			
		}
	}
	/**
	 * Shows only the first character of the number's decimal text on n1, using an nu_db image. For
	 * 47 the text is "47" and the image is nu_db4. A negative number starts with "-", so no branch
	 * matches, drawableID stays null, and the unboxing below throws.
	 */
	public final void showLeadingDigit(Integer digit)
	{

		Integer drawableID;
		drawableID = null;
		
		/*
		 * Format the 1st digit
		 */
		String digitStr = Integer.toString(digit.intValue());
		// Integer.toString always returns at least one character, so taking the first character
		// never goes out of range.
		digitStr = digitStr.substring(0, 1);
		
		leadingDigitView = (ImageView)findViewById(R.id.n1);		
		Log.i("GPSPeedo","parseUnits("+digitStr+")");
		
		drawableID = (digitStr.equals("0"))
        	? R.drawable.nu_db0:
        	(digitStr.equals("1"))
                ? R.drawable.nu_db1:
	        (digitStr.equals("2"))
	        		? R.drawable.nu_db2:        	
            (digitStr.equals("3"))
                    ? R.drawable.nu_db3:
	        (digitStr.equals("4"))
	        		? R.drawable.nu_db4:        	
            (digitStr.equals("5"))
                    ? R.drawable.nu_db5:
	        (digitStr.equals("6"))
	        		? R.drawable.nu_db6:        	
            (digitStr.equals("7"))
                    ? R.drawable.nu_db7:
	        (digitStr.equals("8"))
	        		? R.drawable.nu_db8:        	
            (digitStr.equals("9"))
                    ? R.drawable.nu_db9:
            null;

        leadingDigitView.setBackgroundResource(drawableID.intValue());
        leadingDigitView.invalidate();
	}
	
	/**
	 * Shows a value from 0 to 99 as two images, padded to two places. For example, 7 formats as
	 * "07", so n2 gets "0" and n3 gets "7". A value of 100 or more gives three characters, and only the first
	 * two are shown. A negative value starts with "-", for which unitDrawableFor returns null.
	 */
	public final void showTwoDigits(Integer digits)
	{
		String digitStr;
		
		digitStr = String.format("%02d", digits);

		String tens = digitStr.substring(0, 1);
		String ones = digitStr.substring(1, 2);

		// Both views are looked up again on every call and kept in fields.
		tensView = (ImageView)findViewById(R.id.n2);		
        onesView = (ImageView)findViewById(R.id.n3);		

        // The tens image is hidden while distance is 5 or less, so the default 5 appears as the
        // single digit "5". The test reads the field, not the argument, so a call with any other
        // value still follows distance: with distance 12 the tens image "1" is shown.
        if (distance>5) {
	        tensView.setVisibility(View.VISIBLE);
        } else {
	        tensView.setVisibility(View.INVISIBLE);
        }
        
        // Both images are set even when the tens image is hidden, so an invalid tens character
        // still throws here.
        tensView.setBackgroundResource(unitDrawableFor(tens).intValue());
		onesView.setBackgroundResource(unitDrawableFor(ones).intValue());
        tensView.invalidate();
        onesView.invalidate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
			app.enabled=false;
		}
		else if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
			app.enabled=true;
		}
	}

    /**
     * Handler bound to this activity. onPause removes only its pending messages whose what is 0;
     * messages with other codes stay queued.
     */
    Handler handler = new SearchHandler(this); 


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.search);
        progressDialog=new ProgressDialog(this);
        ImageButton buttonResetSpeed = (ImageButton)findViewById(R.id.button1);
        Drawable bg=buttonResetSpeed.getBackground();
        
        settingsView=(ImageView)findViewById(R.id.set);
        mapButton=(ImageButton)findViewById(R.id.mapg);
        setgButton=(ImageButton)findViewById(R.id.setg);
    	// Same view as buttonResetSpeed, since both use R.id.button1. Its click opens Main without
    	// calling finish, so this screen stays on the back stack.
    	ImageButton buttonMode=(ImageButton)findViewById(R.id.button1);

        bg=buttonMode.getBackground();
        
        buttonMode.setOnClickListener(
                new View.OnClickListener ()
                {
                    public void onClick(View view2)
                    {
                        
                        Intent intent = new Intent();
                        intent.setClass(getBaseContext(), Main.class);
                    	startActivity(intent);
                        
                    }
                }
            );  
        
		ImageView showSpeed = (ImageView)findViewById(R.id.m5);
        // Returns true for every touch on m5, so that view's own click and long-click handling
        // never gets the event.
        showSpeed.setOnTouchListener(new OnTouchListener()
        {
        
			public boolean onTouch(View v, MotionEvent event) 
			{
				return true;
			}});

        ImageButton buttonMap = (ImageButton)findViewById(R.id.button2);
        buttonMap.setOnClickListener(

            new View.OnClickListener()
            {
            	public void onClick (View view)
                {

                	
                	// tempstart is set to 1 before every map launch, the same as mapButton does.
                	app.session.settings.tempstart=1;
                    Intent intent = new Intent();

                    // roadMode 1 opens smapw when scannerMode is 1 and smap otherwise, roadMode 2
                    // always opens smap, and any other value takes the branch that tries the
                    // external launch intent. Because updateStatusIcon(4) sets roadMode, display
                    // setting 3 leads to the first branch and setting 1 to smap.
                    if(app.session.settings.roadMode==1){
	                    
	                    if (app.session.settings.scannerMode==1){
	                    	intent.setClass(getBaseContext(), smapw.class);
		                    startActivity(intent);
		                    finish();
	                    }else{
	    	                intent.setClass(getBaseContext(), smap.class);
	    	            	startActivity(intent);
	    	                finish();
	                	        }
                    }else if(app.session.settings.roadMode==2){
                          intent.setClass(getBaseContext(), smap.class);
    	            	  startActivity(intent);
    	                  finish();
                
                    }else{
                	      // getLaunchIntentForPackage returns null when that package is not
                	      // installed; the map then opens as for roadMode 2.
                	      Intent launch = getPackageManager().getLaunchIntentForPackage("com.example.routemap");
                	      startActivity(launch != null ? launch : intent.setClass(getBaseContext(), smap.class));
                	      finish();
                    	
                    }
                }
            }
        ); 
        setgButton.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick (View view)
                    {
                        Intent intent = new Intent();
                        // Opens set without finishing, unlike button4, which opens the same screen
                        // and then finishes this one.
                        intent.setClass(getBaseContext(), set.class);
                    	startActivity(intent);
                    }
                }
        );  

        mapButton.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick (View view)
                    {
                    	app.session.settings.tempstart=1;
                        Intent intent = new Intent();
                        // Unlike button2, this handler ignores roadMode and chooses between the
                        // two map screens by scannerMode alone.
                        if (app.session.settings.scannerMode==1){
                        	intent.setClass(getBaseContext(), smapw.class);
	                        startActivity(intent);
	                        finish();
                        }else{
	                        intent.setClass(getBaseContext(), smap.class);
	                    	startActivity(intent);
	                        finish();
                        }
                    }
                }
        );  
        ImageButton button3=(ImageButton)findViewById(R.id.button3);

        // No screen of the app is obinect_start, so button3 opens nothing.
        /*
        button3.setOnClickListener(
        		new View.OnClickListener()
                {
                    public void onClick (View view)
                    {
                    	app.session.settings.tempstart=1;
                        Intent intent = new Intent();
                        intent.setClass(getBaseContext(), obinect_start.class);
                    	startActivity(intent);
                        finish();
                    }
                }
            );
        */
        ImageButton button4=(ImageButton)findViewById(R.id.button4);
        button4.setOnClickListener(
        		new View.OnClickListener()
                {
                    public void onClick (View view)
                    {
                        Intent intent = new Intent();
                        intent.setClass(getBaseContext(), set.class);
                    	startActivity(intent);
                        finish();
                    }
                }
            );
      
        ImageButton button5=(ImageButton)findViewById(R.id.button5);
        // The listener gets this activity. The button's background, which shows whether
        // app.config.volumeLowered is set, is drawn further down in onCreate.
        button5.setOnClickListener(
        		new SearchButtonClickListener(this));
        
        ImageButton button6=(ImageButton)findViewById(R.id.button6);
        // No screen of the app is recent, so button6 opens nothing.
        /*
        button6.setOnClickListener(
        		new View.OnClickListener()
                {
                    public void onClick (View view)
                    {
                        Intent intent = new Intent();
                        intent.setClass(getBaseContext(), recent.class);
                        startActivity(intent);
                        finish();
                    }
                }
            );
        */
        
        ImageButton button7=(ImageButton)findViewById(R.id.button7);
        button7.setOnClickListener(
        		new View.OnClickListener()
                {
                    public void onClick (View view)
                    {
                        Intent intent = new Intent();
                        intent.setClass(getBaseContext(), Main.class);
                        startActivity(intent);
                        finish();
                    }
                }
            );
        ImageButton button8=(ImageButton)findViewById(R.id.button8);
        button8.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick (View view)
                    {
                    	Intent intent = new Intent();
                    	intent.setClass(getBaseContext(), speed.class);
                    	startActivity(intent);
                    	finish();}}
	            );
        // The arrays are sized from dimension here; with the default 2 both have two rows.
        coordinates = new Double[dimension][2];
        timestamps = new Long[dimension];
        		
        // Assigned after the click listeners are registered, which works because none of them can
        // fire before onCreate returns. It must stay before the updateStatusIcon calls, which
        // dereference it.
        app=(ovinavi)this.getApplicationContext();
        // Session and config are prepared here, before updateStatusIcon(4) below writes
        // app.session.settings.roadMode.
        app.session.attach(this.getApplicationContext());
        app.config.setContext(this.getApplicationContext());

        // Adds this activity to ovinavi.activities only if no entry's class name starts with
        // "com.welmeto.search". str keeps the last non-null name, so a null entry repeats the
        // previous check instead of resetting it. Because this is a prefix match, any class in
        // this package whose name begins with "search" also counts.
        String str="";
        boolean flg=false;
        for (int i3=0; i3<ovinavi.activities.size(); i3++){
         	if (ovinavi.activities.get(i3)!=null)
         	{
         		str=((Activity)ovinavi.activities.get(i3)).getClass().getName();
         	
         	}
          	if (str.startsWith("com.welmeto.search"))flg=true;
         	
           }
           // When an earlier search instance is still listed, this instance is not added, and its
           // own removal in onDestroy then leaves the list unchanged.
           if (flg==false)ovinavi.activities.add(this);
           
       /*
        * Initialize GPS
        */
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
       
        
        // Created here but registered only in onResume, and unregistered in every onPause.
        locationListener = new SearchLocationListener(this); 
        // Only portrait clears app.enabled. Landscape and any other orientation value set it.
        if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
        {
        	app.enabled=false;
        }
        else
        {
        	
        	app.enabled=true;
        }
        // The icons are drawn in order 1 to 4. Call 4 also writes roadMode, so the map buttons see
        // a roadMode that matches the display-mode icon.
        this.updateStatusIcon(1);
        this.updateStatusIcon(2);             
        this.updateStatusIcon(3);
        this.updateStatusIcon(4);
        
        // Same view as button5. Its background shows top_oto2t when app.config.volumeLowered is
        // set and top_oto1t otherwise.
        ImageButton buttonAutoMute=(ImageButton)findViewById(R.id.button5);
    	
    	if (app.config.volumeLowered)
    		{
  		
    			buttonAutoMute.setBackgroundResource(R.drawable.top_oto2t);
    		}
    	else
    	{
        	
        	buttonAutoMute.setBackgroundResource(R.drawable.top_oto1t);
        }
		

        // Keeps the display on for as long as this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent(); 
        // Without an nDist extra the value is 5. An extra of 12 shows "1" and "2" with the tens
        // image visible.
        distance = intent.getIntExtra("nDist", 5);
        showTwoDigits(distance);
        
        // Set last, so ready is true only once every view, the icons and the digits have been set
        // up.
        ready=true;
    }
    
    
    
    /**
     * Back is reported as handled and asks for confirmation, finishing only on Yes; other keys
     * get the default behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {

            case KeyEvent.KEYCODE_BACK:
	        	String appName=getResources().getString(R.string.app_name);

	            new AlertDialog.Builder(this)
	            .setTitle(appName)
	            .setMessage("OBINAVIⅡを終了します")
	            .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
	            	// Yes finishes only this activity. Other entries in ovinavi.activities are not
	            	// touched here.
	            	public void onClick(DialogInterface dialog,int whichButton){finish();} 
	            } 
	            )
	            .setNegativeButton("No",null).show();
	            break;
        }
        // Back returns true without calling super, so the default finish never runs; the activity
        // closes only through the dialog's Yes.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onStart() {
      	// onStart, onStop and onUserLeaveHint only pass through to the superclass.
      	super.onStart();
    }
    
    /*
     *  (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
    	super.onStop();
    }

    /*
     *         (non-Javadoc)
     * @see android.app.Activity#onUserLeaveHint()
     */
    @Override
    protected void onUserLeaveHint() {
    	super.onUserLeaveHint();
    }
    @Override
	protected void onPause() {
		// Cleared first, before updates and messages are stopped.
		ready=false;
		if (handler != null) {
			handler.removeMessages(0);
		}
    	if(locationManager!=null){
	    	// Pairs with requestLocationUpdates in onResume, so the listener is registered only
	    	// between a resume and the next pause.
	    	locationManager.removeUpdates(locationListener);
    	}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		if (locationManager!=null){
			// Uses the GPS provider with a minimum interval of 1000 ms and a minimum distance of 0
			// m, so updates can arrive about once a second even when the device is standing still.
			// Without location permission this call throws SecurityException.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
		}
	    super.onResume();
	}
	
	@Override
	protected void onDestroy() {
			// Here the superclass runs first, before the views are cleared; set runs it last.
			super.onDestroy();
			// Takes this instance out of the shared list. If onCreate did not add it, the list
			// stays as it was.
			ovinavi.activities.remove(this);
			
			// Only the direct children of this view are visited; views nested deeper keep their
			// listeners and drawables.
			View rootView = findViewById(R.id.FrameLayout1);
			
			if (rootView.getBackground()!=null){
				(rootView.getBackground()).setCallback(null);
			}
	        if (rootView instanceof ViewGroup) 
		    {
	            for(int i = 0; i < ((ViewGroup)rootView).getChildCount(); i++)
	            {
	                View child = ((ViewGroup)rootView).getChildAt(i);
	                // Each step has its own try, so one child that throws does not stop the rest
	                // of the cleanup.
	                try
	                {
	                	child.setOnClickListener(null);
	                }
	                catch (Exception ex)
	                {
	                	
	                }
	                
	                try
	                {
	                	child.setOnCreateContextMenuListener(null);
	                }
	                catch (Exception ex)
	                {
	                	
	                }
	                
	                try
	                {
	                	child.setOnFocusChangeListener(null);	
	                }
	                catch (Exception ex)
	                {
	                	
	                }
	                
	                try
	                {	
	                	child.setOnKeyListener(null);
	                }
	                catch (Exception ex)
	                {
	                	
	                }
	                
	                try
	                {
	                	child.setOnLongClickListener(null);
	                }
	                catch (Exception ex)
	                {
	                	
	                }
	                
	                try
	                {
	                	child.setOnClickListener(null);
	                }
	                catch (Exception ex)
	                {
	                	
	                }
	                
	                try
	                {
	                	child.setTouchDelegate(null);
	                }
	                catch (Exception ex)
	                {
	                	
	                }
	                
	                // The digit and icon images in this activity are set as backgrounds, so
	                // detaching this callback and clearing the background below is what releases
	                // them.
	                Drawable background = child.getBackground();
	                if (background != null)
	                {
	                	try {
	                		background.setCallback(null);
	                	}
	                	catch (Exception ex){

	                	}
	                }
	                	
	                
	                if (child instanceof ImageView)
	                {
	                    ImageView imageView = (ImageView)child;
	                    Drawable drawable = imageView.getDrawable();
	                    if (drawable != null)
	                    {
	                        drawable.setCallback(null);
	                    }
	                    // After recycle the bitmap can no longer be drawn, so the image is cleared
	                    // on the next line.
	                    if (drawable instanceof BitmapDrawable)
	                    {
	                        ((BitmapDrawable)drawable).getBitmap().recycle();
	                    }
	                    imageView.setImageDrawable(null);
	                }
	                
	                else if (child instanceof WebView)
	                {
	                	((WebView)child).destroyDrawingCache();
	                    ((WebView)child).destroy();
	                }

	                try
	                {	
	                	child.setBackgroundDrawable(null);
	                }
	                catch (Exception ex)
	                {
	                	
	                }
	                
	                try
	                {	
	                	child.setAnimation(null);
	                }
	                catch (Exception ex)
	                {
	                	
	                }
	                
	                try
	                {	
	                	child.setContentDescription(null);
	                }
	                catch (Exception ex)
	                {
	                	
	                }
	                
	                try
	                {	
	                	child.setTag(null);
	                }
	                catch (Exception ex)
	                {
	                	
	                }
	            }
	            
	            ((ViewGroup)rootView).removeAllViews();
	        }
	        // Only a request to the VM, which may ignore it.
	        System.gc();

	}
}
