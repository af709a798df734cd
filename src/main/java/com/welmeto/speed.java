/*
 * An Android screen that shows the current speed as three digit images, along with status icons
 * for GPS lock, connection, a display setting and a road mode. onCreate wires up the views and
 * button listeners, gets the shared application object, adds this screen to its static activity
 * list and draws every indicator. Location updates from the GPS provider are requested in onResume
 * and removed in onPause. onStart re-reads the speed-unit preference each time the screen becomes
 * visible. onDestroy detaches listeners and drawables from the root layout's direct children
 * before removing them.
 */
package com.welmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

public class speed extends Activity{
	
	/**
	 * Set in onCreate from getApplicationContext and null before that. updateIndicators,
	 * shutdownApp, onConfigurationChanged and onDestroy's list removal all rely on it or on the
	 * shared list.
	 */
	ovinavi app;
	protected ProgressDialog progressDialog;
	
	private int thresholdLow=70;
	private int thresholdHigh=70;
	/**
	 * Sets the sizes of readings and timestamps in onCreate: with 2, readings is a 2x2 array and
	 * timestamps holds 2 entries.
	 */
	Integer digitCount=2;
	public boolean active=false;
	boolean resumed=false;
	/**
	 * onPause removes only messages whose what is 0 from this handler.
	 */
	Handler handler = new SpeedHandler(this);
	LocationManager locationManager;
	LocationListener locationListener;
	String unitsLabel;
	private Prefs prefs;
	private int modeIndex;
	private int speedUnitsIndex;
	
	ImageView modeIcon;
	
	Integer unitsResId;
	
	private ImageView hundredsDigit;
	private ImageView tensDigit;
	private ImageView onesDigit;
	Double[][] readings;
	Long[] timestamps;
	ImageButton mapButton;
	ImageButton settingsButton;
	ImageView settingsIcon;
	
	/**
	 * Maps a unit label to a view id and returns null for any other label. onStart only ever
	 * passes "mi/h" or "km/h".
	 */
	private static Integer unitToViewId(String unit) {
		Log.i("GPSPeedo", "parseUnits(" + unit + ")");	
		if (unit.equals("km/h")) {
		    return R.id.kmph;
		} else if (unit.equals("mi/h")) {
		    return R.id.mph;
		} else if (unit.equals("knots")) {
		    return R.id.knots;
		} else if (unit.equals("m/s")) {
		    return R.id.mps;
		}
		return null;
	};
	
    /**
     * Maps a one-character string to its digit drawable and returns null for anything else, such
     * as a space or a minus sign.
     */
    private static Integer digitToDrawableId(String digit) {
		Log.i("GPSPeedo", "parseUnits(" + digit + ")");	
		if (digit.equals("0")) {
		    return R.drawable.nu_db0;
		} else if (digit.equals("1")) {
		    return R.drawable.nu_db1;
		} else if (digit.equals("2")) {
		    return R.drawable.nu_db2;
		} else if (digit.equals("3")) {
		    return R.drawable.nu_db3;
		} else if (digit.equals("4")) {
		    return R.drawable.nu_db4;
		} else if (digit.equals("5")) {
		    return R.drawable.nu_db5;
		} else if (digit.equals("6")) {
		    return R.drawable.nu_db6;
		} else if (digit.equals("7")) {
		    return R.drawable.nu_db7;
		} else if (digit.equals("8")) {
		    return R.drawable.nu_db8;
		} else if (digit.equals("9")) {
		    return R.drawable.nu_db9;
		}
		return null;
	};

	
	/**
	 * idx picks one indicator: 1 shows GPS lock from app.locked, 2 shows the connection from
	 * app.connected, 3 shows setting 2, and 4 shows setting 3. Any other idx changes nothing.
	 */
	public final void updateIndicators(int idx){
		ImageView im;
		switch(idx){
			case 1:
				if (app.locked==true) {
					im=(ImageView)findViewById(R.id.m9);
					im.setBackgroundResource(R.drawable.kyo_gps2);
				} else {
					im=(ImageView)findViewById(R.id.m9);
					im.setBackgroundResource(R.drawable.kyo_gps1);
				}
				im.invalidate();
				break;
			case 2:
				if (app.connected==true) {
					im=(ImageView)findViewById(R.id.m10);
					im.setBackgroundResource(R.drawable.kyo_bt2);
				} else {
					im=(ImageView)findViewById(R.id.m10);
					im.setBackgroundResource(R.drawable.kyo_bt1);
				}
				im.invalidate();
				break;
			case 3:
				im=(ImageView)findViewById(R.id.m11);
				// Values 2 and 4 are not in numeric order: setting 2 shows top_rk4 and setting 4
				// shows top_rk2. Values outside 1 to 4 keep the current background but are still
				// invalidated.
				switch(app.getSetting(2)){
				case 1:
					im.setBackgroundResource(R.drawable.top_rk1);
					break;
				case 3:
					im.setBackgroundResource(R.drawable.top_rk3);
					break;
				case 2:
					im.setBackgroundResource(R.drawable.top_rk4);
					break;
				case 4:
					im.setBackgroundResource(R.drawable.top_rk2);
					break;
				}
				im.invalidate();
				break;
			case 4:
				im=(ImageView)findViewById(R.id.m12);
				// Besides the icon, this case writes the session's roadMode: setting 1 gives 2,
				// setting 2 gives 3 and setting 3 gives 1. Other settings leave roadMode
				// unchanged.
				switch(app.getSetting(3)){
				case 1:
					im.setBackgroundResource(R.drawable.top_ds_city);
					app.session.settings.roadMode=2;
					im.invalidate();
					break;
				case 2:
					im.setBackgroundResource(R.drawable.top_ds_high);
					app.session.settings.roadMode=3;
					im.invalidate();
					break;
				case 3:
					im.setBackgroundResource(R.drawable.top_ds_all);
					app.session.settings.roadMode=1;
					im.invalidate();
					break;
				default:
					im.invalidate();
					break;
				}
				break;
		}
		
	}
	
	/**
	 * Quits the app from the exit dialog; app must already be set, which onCreate does.
	 */
	static void shutdownApp(speed a){
		a.app.shutdown();
	}
	
	/**
	 * The speed is zero-padded with "%03d", so 45 becomes "045" and shows the digits 0, 4 and 5.
	 * Only the first three characters are read, so 1234 shows as "123".
	 */
	public final void showSpeed(Integer kph){
		Integer intSize;
		intSize=3;
		String strFormat="%0"+String.valueOf(intSize)+"d";
			
		//Create display string by zero-padding to three digits
		String displa = String.format(strFormat, kph);
		String digito1 = displa.substring(0,1);
		String digito2 = displa.substring(1,2);
		String digito3 = displa.substring(2,3);
			
		digitToDrawableId(digito1);
		hundredsDigit.setBackgroundResource(digitToDrawableId(digito1));
		tensDigit.setBackgroundResource(digitToDrawableId(digito2));
		onesDigit.setBackgroundResource(digitToDrawableId(digito3));
	};

	
	 @Override
	    public void onConfigurationChanged(Configuration newConfig)
	    {
		 super.onConfigurationChanged(newConfig);
		 
		 // Portrait turns app.enabled off and landscape turns it on. Any other orientation value
		 // leaves it as it was.
		 if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			 app.enabled=false; 
		 } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			 app.enabled=true;
		 }
	    }
	
//  <<<<<<<<<<< onCreate  >>>>>>>>>>>>>

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		 super.onCreate (savedInstanceState);
		 setContentView (R.layout.speed);
		 // Both arrays are sized from digitCount, so digitCount must be set before this line.
		 readings=new Double[digitCount][2];
		 timestamps=new Long[digitCount];
		 
	
		 progressDialog = new ProgressDialog(this);

		 prefs = new Prefs();
		 // A "speeds" value of 1 selects mi/h and its icon; any other value, including the
		 // default, selects km/h.
		 modeIndex = prefs.getInt(getBaseContext(), "mode");
		 speedUnitsIndex = prefs.getInt(getBaseContext(), "speeds");
		 
		 //Velocita'
		 modeIcon = (ImageView) this.findViewById(R.id.m2); 
		   
		 
		 if (speedUnitsIndex==1) {
			 modeIcon.setBackgroundResource(R.drawable.mode_sp_umph);
			 unitsLabel = "mi/h";
		 }  else {
			 modeIcon.setBackgroundResource(R.drawable.mode_sp_ukmh);
			 unitsLabel = "km/h";
		 }
		 
		 settingsIcon = (ImageView) this.findViewById(R.id.set); 
		 
		 mapButton = (ImageButton) findViewById(R.id.mapg);
		 settingsButton = (ImageButton) findViewById(R.id.setg);
		 
		  
		 
		 //Numeri
		 hundredsDigit = (ImageView) this.findViewById(R.id.n1); 
		 tensDigit = (ImageView) this.findViewById(R.id.n2); 
		 onesDigit = (ImageView) this.findViewById(R.id.n3);
				 
	      
		 // Acquire a reference to the system Location Manager
		 locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

		 // Define a listener that responds to location updates
		 locationListener = new SpeedScreenLocationListener(this);
		       	 
		 ImageButton buttonClock = (ImageButton) findViewById(R.id.button1);
	 	 buttonClock.getBackground();
		 buttonClock.setOnClickListener(new OpenClockClickListener(this));
		  
	      buttonClock = (ImageButton) findViewById(R.id.button2);
		  buttonClock.setOnClickListener(new OpenAlwaysOnTopClickListener(this));
		        
		  ImageView menu = (ImageView) findViewById(R.id.m5);
		  menu.setOnTouchListener(new TouchMenuListener(this));
		  
		  settingsButton.setOnClickListener(new OpenMapClickListener(this));//IMPOSTAZIONI
		  mapButton.setOnClickListener(new OpenSettingsClickListener(this));//MAPPA
		  
	      buttonClock = (ImageButton) findViewById(R.id.button3);
		  buttonClock.setOnClickListener(new ToggleMenuClickListener(this));
		  
		  buttonClock = (ImageButton) findViewById(R.id.button4);
		  buttonClock.setOnClickListener(new EmptyClickListener(this));
		        
		  buttonClock = (ImageButton) findViewById(R.id.button5);
		  buttonClock.setOnClickListener(new SpeedVolumeClickListener(this));
		        
		  buttonClock = (ImageButton) findViewById(R.id.button6);
		  buttonClock.setOnClickListener(new KmphModeClickListener(this));
		        
		  buttonClock = (ImageButton) findViewById(R.id.button7);
		  buttonClock.setOnClickListener(new MphModeClickListener(this));
		        
	      // app is fetched only after the listeners are built but before updateIndicators and the
	      // volume check, which both read it. attach and setContext hand the session and config
	      // the application context.
	      app = (ovinavi) getApplicationContext();
	      app.session.attach(getApplicationContext());
	      app.config.setContext(getApplicationContext());
	      
		  boolean flag= false;
		  String str="";
			 // str keeps its previous value when an entry is null. The prefix test matches any
			 // class name starting with "com.welmeto.speed". This activity is not added again if
			 // such an entry is already listed.
			 for(int i=0; i<ovinavi.activities.size();i++){
				 if(ovinavi.activities.get(i)!=null)
					 str = ((android.app.Activity) ovinavi.activities.get(i)).getClass().getName();
				 if (str.startsWith("com.welmeto.speed")){
					 flag=true;
				 }
			 }
			if (flag==false) {
				ovinavi.activities.add(this);
			}
			// The indicators are drawn in order 1 to 4. Indicator 4 also sets the session's
			// roadMode as a side effect.
			updateIndicators(1);
	      updateIndicators(2);
	      updateIndicators(3);
	      updateIndicators(4);
	      
	      ImageButton volume = (ImageButton) findViewById(R.id.button5);
	      // The volume button's icon reflects config.volumeLowered at creation time only.
	      if (app.config.volumeLowered) {
	    	  volume.setBackgroundResource(R.drawable.top_oto2t);
	      } else {
	    	  volume.setBackgroundResource(R.drawable.top_oto1t);
	      }
		  //No screen lock
		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		  
		  // This mirrors onConfigurationChanged, except that here any orientation that is not
		  // portrait counts as enabled.
		  if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			  app.enabled=false;
		  } else {
			  app.enabled=true;
		  }
	      // resumed is set true here and again in onResume, and set false in onPause.
	      resumed=true;
	     
	      
	}
//	<<<<<<<<<<< onCreate fine >>>>>>>>>>>>>
	
	@Override
	protected void onDestroy() {
				
		super.onDestroy();	
		// Removing this instance from the static list lets a later onCreate pass the duplicate
		// check and register again.
		ovinavi.activities.remove(this);
			
		// The loop below covers only the direct children of FrameLayout1, not nested descendants.
		View view =   (View) findViewById(R.id.FrameLayout1);

		if(view.getBackground()!=null){
			view.getBackground().setCallback(null); 
			
		}
		if(view instanceof ViewGroup){
			for(int i=0;i<((ViewGroup)view).getChildCount();i++) {
				View child=((ViewGroup)view).getChildAt(i);
				// Each reset sits in its own try block, so one exception does not stop the
				// remaining resets for that child.
				try{
					child.setOnClickListener(null);
				} catch (Exception e){
				}
				try{
					child.setOnCreateContextMenuListener(null);
				} catch (Exception e){
				}
				try{
					child.setOnFocusChangeListener(null);
				} catch (Exception e){
				}
				try{
					child.setOnKeyListener(null);
				} catch (Exception e){
				}
				try{
					child.setOnLongClickListener(null);
				} catch (Exception e){
				}
				try{
					child.setOnClickListener(null);
				} catch (Exception e){
				}
				try{
					child.setTouchDelegate(null);
				} catch (Exception e){
				}

				Drawable d= child.getBackground();
				if(d!=null){
					try{
						d.setCallback(null);
					} catch (Exception e){
					}
				}								 
				if(child instanceof ImageView){
					ImageView im=(ImageView)child;
					Drawable dd=im.getDrawable();
					if(dd!=null){
						dd.setCallback(null);
					}
					// The bitmap is recycled and then cannot be drawn again, so the ImageView's
					// drawable is cleared right after.
					if(dd instanceof BitmapDrawable){
						Bitmap b =((BitmapDrawable)dd).getBitmap();
						b.recycle();
					}
					im.setImageDrawable(null);
				}else
					if(child instanceof WebView){
						((WebView)child).destroyDrawingCache();
						((WebView)child).destroy();
					}
				// setBackgroundDrawable is the older form of clearing a background and takes null
				// to remove it.
				try{
					child.setBackgroundDrawable(null);
				} catch (Exception e){
				}
				try{
					child.setAnimation(null);
				} catch (Exception e){
				}
				try{
					child.setContentDescription(null);
				} catch (Exception e){
				}
				try{
					child.setTag(null);
				} catch (Exception e){
				}
			}

			((ViewGroup)view).removeAllViews();
		}
		// This only asks the runtime to collect garbage; it does not guarantee that a collection
		// happens.
		System.gc();
	}
	
	 //-----------------------------------------------------------------------------------------------------------
//Back key asks for confirmation before exiting.
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			
			
				// Yes hands control to SpeedExitDialogListener; No has a null listener, so it only
				// closes the dialog.
				String title = getResources().getString(R.string.app_name);
				new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage("OBINAVIⅡを終了します")
				.setPositiveButton("Yes", new SpeedExitDialogListener(this))
				.setNegativeButton("No", null)
				.show();
			
			break;
		default:
			break;
		}
	// Back is marked as handled, so the platform's default handling of it does not run and Back
	// only opens the confirmation dialog; other keys get the default handling.
	return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
}   
 
	//-------------------------------------------------------------------------------------------------------    
     
	    public void onPause() {  
	    	// Clearing resumed and stopping handler messages and location updates here means no
	    	// speed updates arrive while the screen is in the background.
	    	resumed=false;
	    	if (handler!=null) {
	    		handler.removeMessages(0);  
	    	}
	    	if (locationManager!=null) {
	    		locationManager.removeUpdates(locationListener);
	    	}
	    	super.onPause();  
	    }
	    
	    @Override
		public void onResume() {
	    	resumed=true;
	    	if (locationManager!=null) {
	    		// GPS updates use a minimum interval of 1000 ms and a minimum distance of 0 m, so
	    		// fixes can arrive about once a second even when stationary. They are requested on
	    		// every resume to match the removal in onPause.
	    		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
	    	}
			super.onResume();  
			
	    }
	 
	//	<<<<<<<<<<< onStart  >>>>>>>>>>>>>
		
		@Override
	    protected void onStart() {
	        
			
		 
		 // Views and preferences are fetched again on every start, so a unit changed on another
		 // screen takes effect when the user returns.
		 hundredsDigit = (ImageView) this.findViewById(R.id.n1); 
		 tensDigit = (ImageView) this.findViewById(R.id.n2); 
		 onesDigit = (ImageView) this.findViewById(R.id.n3);
		 modeIcon = (ImageView) this.findViewById(R.id.m2); 
		 
	      prefs = new Prefs();
	      modeIndex = prefs.getInt(getBaseContext(), "mode");
	      speedUnitsIndex = prefs.getInt(getBaseContext(), "speeds");
	      if (speedUnitsIndex==1) {
			 modeIcon.setBackgroundResource(R.drawable.mode_sp_umph);
			 unitsLabel = "mi/h";
	      }  else {
			 modeIcon.setBackgroundResource(R.drawable.mode_sp_ukmh);
			 unitsLabel = "km/h";
	      }
	      // unitsResId is never null here, because unitsLabel can only be "mi/h" or "km/h" at this
	      // point.
	      unitsResId = unitToViewId(unitsLabel);
	      unitsResId = unitToViewId(unitsLabel);

			super.onStart();
		}
		
		 @Override
		    protected void onStop() {
			 
			 super.onStop();
		 }
		 
		@Override
		protected void onUserLeaveHint() {
			super.onUserLeaveHint();
		}
}
