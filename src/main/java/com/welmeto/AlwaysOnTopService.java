/*
 * Runs a foreground service that keeps a translucent, draggable overlay window on top of other
 * apps and fills it with image readouts: a three-digit speed, a four-digit counter, route and zone
 * signs coloured from app settings, and GPS and Bluetooth status icons. onCreate builds everything
 * in a fixed order: geodetic constants, the inflated layout and its view references, a GPS
 * listener, window parameters and a notification, the shared ovinavi application state, the stop
 * button and the drag handler. Numbers reach the overlay through two Handlers or direct calls, and
 * each digit is drawn by mapping one character to a drawable with getu. onDestroy undoes the setup
 * and opens SplashActivity through a one-shot PendingIntent.
 */
package com.welmeto;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

public class AlwaysOnTopService extends Service {
	

	/**
	 * Registered with LocationManager for GPS fixes in onCreate and unregistered in onDestroy; it
	 * is built with a reference to this service.
	 */
	LocationListener locationListener;	
	    /**
	     * Allocated in onCreate as pointCount rows of two entries each, with timestamps given the
	     * same length, so both arrays stay the same size.
	     */
	    Double [][] positions;
	    Long [] timestamps; 
	    /**
	     * All of these geodetic values are assigned in onCreate. The last five Bessel values are
	     * computed there from the typed-in Bessel radius and flattening and from the WGS84 values.
	     */
	    double equatorialRadius; // Semi-major axis in meters
	    double polarRadius; // Semi-minor axis in meters
	    double flattening; // Flattening
	    double eccentricity; // Eccentricity of first kind
	    double eccentricitySquared; // Eccentricity squared of first kind
	    double offsetX; 
	    // WGS84 offset along X-axis in meters
	    double offsetY; 
	    // WGS84 offset along Y-axis in meters
	    double offsetZ; 
	    // WGS84 offset along Z-axis in meters
	    double besselRadius; // Bessel ellipsoid semi-major axis in meters
	    double besselFlattening; // Bessel flattening
	    double besselPolarRadius; // Bessel ellipsoid semi-minor axis in meters
	    double radiusDelta; // WGS-Bessel difference in meters
	    double flatteningDelta; // WGS-Bessel difference 
	    double besselEccentricitySquared; // Bessel eccentricity squared
	    double eccentricityRoot; // Bessel eccentricity of first kind
	
	LocationManager locationManager;
	/**
	 * Shared application state, assigned in onCreate only after the overlay has been added. Any
	 * method here that reads app must not run before that point.
	 */
	ovinavi app;
	private String tt="";
	private int frm=0;
	/**
	 * Row count for positions and timestamps. onCreate reads it when it allocates them, so any
	 * change has to be made before then.
	 */
	Integer pointCount=2;
	
	public int counter=0;
	Integer icnt =0;
	public Double latitude;
	public Double longitude;
	/**
	 * Maps a one-character digit string "0" to "9" to the matching nu_tb drawable. Any other
	 * string, including an empty or longer one or a minus sign, falls back to nu_tb0. A null
	 * argument would throw, but every caller passes a substring of a formatted number.
	 */
	private static Integer getu(String eu){
		
		if (eu.equals("0")){ 
			return R.drawable.nu_tb0; 
		}
		else{
		if (eu.equals("1")){ 
			return R.drawable.nu_tb1; 
		}
		else{
		if (eu.equals("2")){ 
			return R.drawable.nu_tb2; 
		}
		else{
		if (eu.equals("3")){ 
			return R.drawable.nu_tb3; 
		}
		else{
		if (eu.equals("4")){ 
			return R.drawable.nu_tb4; 
		}
		else{
		if (eu.equals("5")){ 
			return R.drawable.nu_tb5; 
		}
		else{
		if (eu.equals("6")){ 
			return R.drawable.nu_tb6; 
		}
		else{
		if (eu.equals("7")){ 
			return R.drawable.nu_tb7; 
		}
		else{
		if (eu.equals("8")){ 
			return R.drawable.nu_tb8; 
		}
		else{
		if (eu.equals("9")){ 
			return R.drawable.nu_tb9; 
		}
		else{
			return R.drawable.nu_tb0;
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
	
	
	
	}
    /**
     * Sets the dn0 sign for a map point kind and, for most kinds, shows the logEntry count on the
     * four digit views. NOPARK_END and SCHOOL_END change only the sign. Kinds without a case of
     * their own hide the sign and the digits.
     */
    private void showRouteSign(MapPointKind rin){
    
        switch(rin){

                case MICHINO_END:
               	 dn0.setVisibility(View.VISIBLE);
               	 dn0.setBackgroundResource(R.drawable.wed_k25);
               	 // When count is zero, the digit views are not touched here, so they keep whatever
               	 // visibility and digits they had before.
               	 if (app.session.logEntry.count > 0 ){
               		imageView0.setVisibility(View.VISIBLE);
                    ImageView01.setVisibility(View.VISIBLE);
                    ImageView02.setVisibility(View.VISIBLE);
                    ImageView03.setVisibility(View.VISIBLE);
               		showCounter(app.session.logEntry.count);
               	}
                break;
               case NOPARK_END:
               
               dn0.setVisibility(View.VISIBLE);
               dn0.setBackgroundResource(R.drawable.wed_k17);
               
               break;
               case SCHOOL_END:
               	dn0.setVisibility(View.VISIBLE);
               	dn0.setBackgroundResource(R.drawable.wed_k26);
               	
                   break;
               case DANSOK_END:
            	   dn0.setVisibility(View.VISIBLE);
              	   dn0.setBackgroundResource(R.drawable.wed_k13);
              	   if (app.session.logEntry.count > 0 ){
                   	imageView0.setVisibility(View.VISIBLE);
                       ImageView01.setVisibility(View.VISIBLE);
                       ImageView02.setVisibility(View.VISIBLE);
                       ImageView03.setVisibility(View.VISIBLE);
                   	showCounter(app.session.logEntry.count);
                   }
                   break;
               case SAPA_END:
               	 dn0.setVisibility(View.VISIBLE);
               	 // Only the low three bits of kind are tested. For example, kind 8 gives 8 & 7 = 0
               	 // and picks wed_k23, while kind 9 gives 1 and picks wed_k24.
               	 if ((app.session.currentEntry.kind & 7) == 0){
               	 dn0.setBackgroundResource(R.drawable.wed_k23);
               	 } else{
               		dn0.setBackgroundResource(R.drawable.wed_k24); 	 
               	 }
               	 if (app.session.logEntry.count > 0 ){
               		imageView0.setVisibility(View.VISIBLE);
                    ImageView01.setVisibility(View.VISIBLE);
                    ImageView02.setVisibility(View.VISIBLE);
                    ImageView03.setVisibility(View.VISIBLE);
               	showCounter(app.session.logEntry.count);
               }
                   break;
               case USER_END:
              	 dn0.setVisibility(View.VISIBLE);
              	 dn0.setBackgroundResource(R.drawable.wed_k27);
              	 if (app.session.logEntry.count > 0){
                   	imageView0.setVisibility(View.VISIBLE);
                       ImageView01.setVisibility(View.VISIBLE);
                       ImageView02.setVisibility(View.VISIBLE);
                       ImageView03.setVisibility(View.VISIBLE);
                       	showCounter(app.session.logEntry.count);
                   }
                   break;
               case POLICE_END:
              	 dn0.setVisibility(View.VISIBLE);
              	 dn0.setBackgroundResource(R.drawable.wed_k14);
              	 
              	 if (app.session.logEntry.count >0 ){
              		imageView0.setVisibility(View.VISIBLE);
                    ImageView01.setVisibility(View.VISIBLE);
                    ImageView02.setVisibility(View.VISIBLE);
                    ImageView03.setVisibility(View.VISIBLE);
              		showCounter(app.session.logEntry.count);
              	}
                   break;
               case NSYSTEM_END:
               	 dn0.setVisibility(View.VISIBLE);
               	 dn0.setBackgroundResource(R.drawable.wed_k6);
               	 if (app.session.logEntry.count >0 ){
               		imageView0.setVisibility(View.VISIBLE);
                    ImageView01.setVisibility(View.VISIBLE);
                    ImageView02.setVisibility(View.VISIBLE);
                    ImageView03.setVisibility(View.VISIBLE);
               		showCounter(app.session.logEntry.count);
               	}

                   break;
               case HIGHWAY_END:
             	 dn0.setVisibility(View.VISIBLE);
             	 // falls through to the shared highway/cityway handling
             	 case CITYWAY_END:
              	 dn0.setVisibility(View.VISIBLE);
              	 // The low three bits select the drawable. For example, kind 13 gives 13 & 7 = 5,
              	 // which picks wed_k3. A result of 0 matches no branch, so dn0 keeps its previous
              	 // background.
              	 if ((app.session.currentEntry.kind & 7 ) == 1){
              	 dn0.setBackgroundResource(R.drawable.wed_k5);
              	 } else if((app.session.currentEntry.kind & 7 ) == 2){
              		dn0.setBackgroundResource(R.drawable.wed_k3);
              	 } else if ((app.session.currentEntry.kind & 7 ) == 3){
              		dn0.setBackgroundResource(R.drawable.wed_k4);
              	 } else if ((app.session.currentEntry.kind & 7 ) == 4){
               		dn0.setBackgroundResource(R.drawable.wed_k2);	 
               	 } else if ((app.session.currentEntry.kind & 7 ) == 5){
                		dn0.setBackgroundResource(R.drawable.wed_k3);	 
                	 } else if ((app.session.currentEntry.kind & 7 ) == 6){
                		dn0.setBackgroundResource(R.drawable.wed_k2);	 
                	 }if ((app.session.currentEntry.kind & 7 ) == 7){
                	   dn0.setBackgroundResource(R.drawable.wed_k5);	 
                	 }
              	 if (app.session.logEntry.count > 0){
                   	imageView0.setVisibility(View.VISIBLE);
                       ImageView01.setVisibility(View.VISIBLE);
                       ImageView02.setVisibility(View.VISIBLE);
                       ImageView03.setVisibility(View.VISIBLE);
                       	showCounter(app.session.logEntry.count);
              	 }
                   break;
                   
               
                // Any kind not listed above hides the sign and all four counter digits together.
                default:
                	imageView0.setVisibility(View.INVISIBLE);
                    ImageView01.setVisibility(View.INVISIBLE);
                    ImageView02.setVisibility(View.INVISIBLE);
                    ImageView03.setVisibility(View.INVISIBLE);
                	dn0.setVisibility(View.INVISIBLE);
                       break;
                      } }
    
    
    
    
	/**
	 * Looks up the view named res and styles it from setting mi. Setting 1 hides it. Settings 2 to
	 * 5 add the suffix r, p, y or g to stt and use the drawable of that name. For example,
	 * ava("dp1", "kyo_sc_", 32) with setting 3 loads kyo_sc_p.
	 */
	private void ava(String res,String stt, int mi){
		int rId = getResources().getIdentifier(res, "id", getPackageName());
        int am = app.getSetting(mi);
        ImageView sw = (ImageView) rootView.findViewById(rId);
        // Settings outside 1 to 5 match no case and leave the view exactly as it was.
        switch(am){
        case 1: sw.setVisibility(View.INVISIBLE); break;
        case 2: 
        	stt = stt + "r"; int drawableId = getResources().getIdentifier(stt, "drawable", getPackageName());
        	sw.setBackgroundResource(drawableId);
        	sw.setVisibility(View.VISIBLE);
        	
        	break;
        case 3:
        	stt = stt + "p";
        	drawableId = getResources().getIdentifier(stt, "drawable", getPackageName());
        	sw.setBackgroundResource(drawableId);
        	sw.setVisibility(View.VISIBLE);
            break;
        case 4:
        	stt = stt + "y";
        	drawableId = getResources().getIdentifier(stt, "drawable", getPackageName());
        	sw.setBackgroundResource(drawableId);
        	sw.setVisibility(View.VISIBLE);    
        	
            break;
        case 5:
        	stt = stt + "g"; drawableId = getResources().getIdentifier(stt, "drawable", getPackageName());
        	sw.setBackgroundResource(drawableId);
        	sw.setVisibility(View.VISIBLE);
        	
            break;
        }
	}
	
	/**
	 * Styles imageView2 with the wed_k drawable whose suffix r, p, y or g matches setting values 2
	 * to 5, or hides it for 1. Selector 40 reads the colour from preferences instead of
	 * app.getSetting.
	 */
	private void avai(int mi){
		int rId = getResources().getIdentifier("imageView2", "id", getPackageName());
        int am;
		if (mi == 40){
			// The user sign colour comes from the stored per-selection setting
	        String mds = Prefs.getString(appContext, "chiSet"+app.session.selectedIndex);
	        // A missing or "0" preference falls back to 2, the r drawable. For example, with
	        // selectedIndex 3 the key is "chiSet3"; if it holds "4", wed_ky is shown. Non-numeric
	        // text would make parseInt throw.
	        if (mds == null || "0".equals(mds)){
	        	am = 2;
	        }else {
	        	am = Integer.parseInt(mds);
	        }
        } else{
    		am = app.getSetting(mi);
    	}
		ImageView sw = (ImageView) rootView.findViewById(rId);
        switch(am){
        	case 1: sw.setVisibility(View.INVISIBLE); break;
        	case 2: sw.setBackgroundResource(getResources().getIdentifier("wed_kr", "drawable", getPackageName()));
        			sw.setVisibility(View.VISIBLE);
        			
        			break;
	        case 3: sw.setBackgroundResource(getResources().getIdentifier("wed_kp", "drawable", getPackageName()));
	        		sw.setVisibility(View.VISIBLE);
	        		
	            break;
	        case 4: sw.setBackgroundResource(getResources().getIdentifier("wed_ky", "drawable", getPackageName()));    
	        		sw.setVisibility(View.VISIBLE);
	        		
	            break;
	        case 5: sw.setBackgroundResource(getResources().getIdentifier("wed_kg", "drawable", getPackageName()));
	            	sw.setVisibility(View.VISIBLE);
	            	
	            break;
            
        }
	}
    
    
	Intent intent = null;
	PendingIntent pendingIntent = null;
	private ImageView imageView0;
	private ImageView dn0;
	private ImageView dp1;
	private ImageView dp2;
	private ImageView dp3;
	private ImageView ImageView01;
	private ImageView ImageView02;
	private ImageView ImageView03;

	private ImageView mn1;

	private ImageView mn2;

	private ImageView mn3;
	
	/**
	 * Shows n as four zero-padded digits. Values outside 0 to 9999, or any digit view not yet
	 * found, leave the display unchanged. It is used both by showRouteSign and by counterHandler.
	 */
	private void showCounter(Integer n){
		if (n>= 0 && n<= 9999 && imageView0 != null && ImageView01 != null && ImageView02 != null && ImageView03 != null){
			imageView0.setVisibility(View.VISIBLE);
			ImageView01.setVisibility(View.VISIBLE);
			ImageView02.setVisibility(View.VISIBLE);
			ImageView03.setVisibility(View.VISIBLE);
			// For example, n = 42 formats to "0042", so the four views get digits 0, 0, 4 and 2
			// from left to right.
			String s = String.format("%04d", n);
			String i1 = s.substring(0, 1);
			String i2 = s.substring(1, 2);
			String i3 = s.substring(2, 3);
			String i4 = s.substring(3, 4);
			imageView0.setBackgroundResource(getu(i1));
		    ImageView01.setBackgroundResource(getu(i2));
	 	    ImageView02.setBackgroundResource(getu(i3));
	 	    ImageView03.setBackgroundResource(getu(i4));
		}
	}
	
    /**
     * Walks a view tree during teardown. It detaches background drawable callbacks and then
     * empties each ViewGroup after visiting its children.
     */
    private void releaseViews(View v){
            if (v.getBackground() != null)
            {
                v.getBackground().setCallback(null);
            }

            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {                	
                    // The id test is on the group itself, not on the child. A group with id
                    // button1 has its children skipped, but removeAllViews still detaches them.
                    if (v.getId() != R.id.button1) releaseViews(((ViewGroup)v).getChildAt(i));
                }
                    ((ViewGroup) v).removeAllViews();
                    
            }
    }
	
	/**
	 * Refreshes the school and no-parking indicators and then the current sign according to
	 * currentMode. It reads app, dp1, dp2 and dn0, so it needs onCreate to have finished.
	 */
	public final void updateSigns() {
		// Called first so that schoolFlag, noParkFlag and currentMode are current before any of
		// them is read below.
		app.session.updateFlags();
		if (app.session.schoolFlag == 0) {
			dp1.setBackgroundResource(R.drawable.kyo_sc_b);
			// Clearing app.failed makes the announcement play once, not on every refresh, until
			// the flag is set true again.
			if (app.failed) {
				app.config.playSoundNumber(602);
				app.failed = false;
			}
		} else {
			// A non-zero flag switches from the fixed b drawable to the colour chosen by setting
			// 32.
			ava("dp1", "kyo_sc_", 32);
		}
		if (app.session.noParkFlag == 0) {
			dp2.setBackgroundResource(R.drawable.kyo_ck_b);
		} else {
			ava("dp2", "kyo_ck_", 13);
		}
		// This is only needed for mode 0, where the sign has to be hidden directly. The other
		// modes style it through avai.
		ImageView signView = (ImageView) rootView.findViewById(R.id.imageView2);
		// currentMode values 1..10 select a colour setting and a sign, and 0 hides them. Any
		// other value leaves the display as it was.
		if (app.session.currentMode == 1) {
			avai(11);
			showRouteSign(MapPointKind.HIGHWAY_END);
		} else if (app.session.currentMode == 2) {
			avai(11);
			showRouteSign(MapPointKind.CITYWAY_END);
		} else if (app.session.currentMode == 3) {
			avai(12);
			showRouteSign(MapPointKind.NSYSTEM_END);
		} else if (app.session.currentMode == 4) {
			avai(19);
			showRouteSign(MapPointKind.DANSOK_END);
		} else if (app.session.currentMode == 5) {
			// Mode 5 picks its colour setting from the entry's low three bits: 1 uses setting 30,
			// and any other value uses setting 29.
			if ((app.session.currentEntry.kind & 7) == 1) {
				avai(30);
			} else {
				avai(29);
			}
			showRouteSign(MapPointKind.SAPA_END);
		} else if (app.session.currentMode == 6) {
			avai(20);
			showRouteSign(MapPointKind.POLICE_END);
		} else if (app.session.currentMode == 7) {
			avai(13);
			showRouteSign(MapPointKind.NOPARK_END);
		} else if (app.session.currentMode == 8) {
			avai(31);
			showRouteSign(MapPointKind.MICHINO_END);
		} else if (app.session.currentMode == 9) {
			avai(32);
			showRouteSign(MapPointKind.SCHOOL_END);
		} else if (app.session.currentMode == 10) {
			avai(40);
			showRouteSign(MapPointKind.USER_END);
		} else if (app.session.currentMode == 0) {
			signView.setVisibility(View.INVISIBLE);
			dn0.setVisibility(View.INVISIBLE);
			imageView0.setVisibility(View.INVISIBLE);
			ImageView01.setVisibility(View.INVISIBLE);
			ImageView02.setVisibility(View.INVISIBLE);
			ImageView03.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Builds the service in an order that later steps rely on. The views are found before the
	 * window is added, the window is added before the drag handler reads its parameters, and
	 * initialized is set last so the status icons are drawn only once.
	 */
	@Override
	public void onCreate(){
		
		super.onCreate();
	
		// The offset, Bessel and derived values below are set before the location listener is
		// registered, and that listener is given this service.
		equatorialRadius = 6.378137E06;
	    polarRadius = 6.3567523142E06;
	    flattening = 0.00335281066475;
	    eccentricity = 0.08181919084262;
	    eccentricitySquared = 0.00669437999014;
 
	    // Offset parameters
	    offsetX = -148.0;
	    offsetY = 507.0;
	    offsetZ = 685.0;
 
	    // Bessel parameters	   
	    besselRadius = 6.377397155E06;
	    besselFlattening = 0.003342773182174806;
	    // Derived from the Bessel values. Eccentricity squared is f(2 - f), so 0.0033428 times
	    // 1.9966572 gives about 0.0066744, and eccentricityRoot is its square root, about 0.0817.
	    besselPolarRadius = (1.0 - besselFlattening) * besselRadius;
	    radiusDelta = equatorialRadius - besselRadius;
	    flatteningDelta = flattening - besselFlattening;
	    besselEccentricitySquared = besselFlattening * (2.0 - besselFlattening);
	    eccentricityRoot = Math.sqrt(besselEccentricitySquared);
		
		WindowManager.LayoutParams pc = null;
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		
		// Build.VERSION.SDK is the API level as a string. Levels above 14 use the smapw1 layout
		// and the larger window setup below, and lower levels use smapw.
		if (Integer.parseInt(Build.VERSION.SDK) > 14){			
			rootView = inflater.inflate(R.layout.smapw1, null);
			
		} else {
			rootView = inflater.inflate(R.layout.smapw, null);
		}
		
		
		positions = new Double[pointCount][2];
		
		timestamps = new Long [pointCount]; 

		// Each reference here assumes the chosen layout contains that id; any view that is missing
		// stays null.
		mn1 = (ImageView) rootView.findViewById(R.id.mn1);
		mn2 = (ImageView) rootView.findViewById(R.id.mn2);
		mn3 = (ImageView) rootView.findViewById(R.id.mn3);
				 
		 dn0 = (ImageView) rootView.findViewById(R.id.dn0);
		 
		 dp1 = (ImageView) rootView.findViewById(R.id.dp1);
		
		 dp2 = (ImageView) rootView.findViewById(R.id.dp2);
		
		 dp3 = (ImageView) rootView.findViewById(R.id.dp3);
		
		 imageView0 = (ImageView) rootView.findViewById(R.id.imageView0);
		 
		 ImageView01 = (ImageView) rootView.findViewById(R.id.ImageView01);
		
		 ImageView02 = (ImageView) rootView.findViewById(R.id.ImageView02);
		
		 ImageView03 = (ImageView) rootView.findViewById(R.id.ImageView03);
		 
		
		
		  locationManager =  (LocationManager) getSystemService(LOCATION_SERVICE);
		  locationListener = new ServiceLocationListener(this, (byte) 0);
		 
		  
		  // With a zero minimum distance and a 1000 ms interval, the GPS provider is asked for
		  // fixes about once a second however little the device moves.
		  int minimum_distance = 0;
		  int minimum_interval = 1000; //Milliseconds
		  
		  
		  //Set up a GPS receiver
		  locationManager.requestLocationUpdates(
		    LocationManager.GPS_PROVIDER,       
		    minimum_interval, 
		    minimum_distance, 
		    locationListener);
		 	
		  // Published in the static appContext so code without a Context, such as the Prefs lookup
		  // in avai, can reach this service.
		  appContext = this;
		  
		  DisplayMetrics dm = getResources().getDisplayMetrics();
		  
		  
		  final float scale = dm.density;


		  WindowManager w = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);
		  Display d = w.getDefaultDisplay();
		   
		  
		  int rotation = w.getDefaultDisplay().getRotation(); 

		  // The window size is scaled from a 480-pixel-wide design. For example, a 720-pixel-wide
		  // display gives ww = 1.5.
		  int width = d.getWidth();
		  d.getHeight();
		  // Scale relative to a 480 pixel wide layout
		  float ww = width / 480.0F;
		
		if (Integer.parseInt(Build.VERSION.SDK) > 14){
			pc = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
   		     WindowManager.LayoutParams.MATCH_PARENT,
             WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
             WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		 
		 pc.gravity = Gravity.TOP;
		 // At rotation 0 with ww = 1.5, the window is 240 by 720 pixels. At any other rotation
		 // only the height changes, to 150, and the width stays MATCH_PARENT.
		 if (rotation == 0){
			 pc.height = (int) (160 * ww);
			 pc.width = (int) (480 *ww);			 
		 } else{
			 pc.height = (int) (100 * ww);
		 }
		 
	
		 // Asks for portrait orientation while the overlay is shown.
		 pc.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		 

		    int icon = R.drawable.ic_launcher;
		    CharSequence tickerText = "Ticker text";
		    long when = System.currentTimeMillis();

		    // The notification carries FLAG_NO_CLEAR and is passed to startForeground with id
		    // 1234, so the service runs in the foreground while the overlay is up.
		    Notification notification = new Notification(icon, tickerText, when);

		    CharSequence contentTitle = "Title text";
		    CharSequence contentText = "Content text";
		    Intent notificationIntent = new Intent(this, AlwaysOnTopService.class);
		    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		    notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);

		   
		    final int HELLO_ID = 1234;
		    
		    notification.flags |= Notification.FLAG_NO_CLEAR;

		    startForeground(HELLO_ID, notification);
			
		} else {
		
			// Older API levels use a system overlay window with default size and position and no
			// foreground scaling.
			pc = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                 WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.TRANSLUCENT);
			
		 pc.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		 
		pc.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		 
		 
		 int icon = R.drawable.ic_launcher;
		    CharSequence tickerText = "Ticker text";
		    long when = System.currentTimeMillis();

		    Notification notification = new Notification(icon, tickerText, when);

		    CharSequence contentTitle = "Title text";
		    CharSequence contentText = "Content text";
		    Intent notificationIntent = new Intent(this, AlwaysOnTopService.class);
		    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		    notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);

		   
		    final int HELLO_ID = 1234;
		    
		    notification.flags |= Notification.FLAG_NO_CLEAR;

		    startForeground(HELLO_ID, notification);
		}
		 // Adding the view gives rootView its window layout parameters, which the drag handler
		 // reads below.
		 w.addView(rootView, pc);
		 
		 app = ((ovinavi)getApplicationContext());
		
		// Clears the chat service handler, so messages from it no longer go to a handler set
		// elsewhere.
		if (app.chatService != null) {
			  app.chatService.setHandler(null);
		 }
			 // The session and config get this service as their Context from this point on.
			 app.session.attach(appContext);
			 app.config.setContext(appContext);
			
			 
			 app.state = 2;
		  
		 final ImageButton btn = (ImageButton) rootView.findViewById(R.id.button1);
		
			
		   // The intent reopens SplashActivity with the saved point and the map and splash flags
		   // set to 1. FLAG_ONE_SHOT lets the PendingIntent be sent only once.
		   intent = new Intent(this, SplashActivity.class);
			
			app.locationSaved = true;
			
			
			 intent.putExtra("data", app.point);
			intent.putExtra("map", 1);
			intent.putExtra("splash", 1);
		   pendingIntent =  
               PendingIntent.getActivity(this, 0, 
               intent, PendingIntent.FLAG_ONE_SHOT);
			
		   // The button stops the service, whose onDestroy sends the intent back to the app.
		   btn.setOnClickListener(new StopServiceClickListener(this));
		   
		   rootView.setOnTouchListener(new OnTouchListener(){
			   // Read once when the listener is created, after addView, and changed in place by
			   // each move.
			   WindowManager.LayoutParams paramsF = (WindowManager.LayoutParams) rootView.getLayoutParams();
			   private int initialX;
			   private int initialY;
			   private float initialTouchX;
			   private float initialTouchY;
			  
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				boolean consumed=false;
			   switch( event.getAction() ) {
			         // Records the window position and the raw touch point where the drag starts.
			         case MotionEvent.ACTION_DOWN:
			         // Remember where the drag started
			         initialX = paramsF.x;
			         initialY = paramsF.y;
			        
			         initialTouchX = event.getRawX();
			         initialTouchY = event.getRawY();
			         
			         break;
			     	      
			         // Moves the window by the finger's movement since the last event and then
			         // resets the baseline, so each step is relative. For example, starting at x =
			         // 0 with the touch at 100, a move to 130 sets x to 30.
			         case MotionEvent.ACTION_MOVE:
			        	
			         // Calculate the X and Y coordinates of the view.
			         paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
			         paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
			         
			         initialX = paramsF.x;
				     initialY = paramsF.y;
				        
				     initialTouchX = event.getRawX();
				     initialTouchY = event.getRawY();
			         
			        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			        wm.updateViewLayout(rootView, paramsF);
			         consumed=true;
			        
			         break;
			         
			     }
			   // Only move events report the touch as consumed; a down event returns false.
			   return consumed;
			}});
		 
		// updateStatusIcon ignores calls until this flag is set, so the two calls after it draw
		// the initial GPS and Bluetooth icons.
		initialized = true;	
		updateStatusIcon(1);
		updateStatusIcon(2);
		
	}
	
	
	/**
	 * Redraws one status icon: 1 selects the GPS icon from app.locked, and 2 selects the Bluetooth
	 * icon from app.connected. Any other value, a call made before onCreate finishes, or a null
	 * rootView changes nothing.
	 */
	public final void updateStatusIcon(int condition) {
	   if (!this.initialized){	   
	   } else if (rootView != null) {

           switch (condition) {
           
               case 1: // GPS indicator
                   if (app.locked) {
                     ImageView il= (ImageView)  rootView.findViewById (R.id.imageView4);
                           if (il != null){
                               il.setBackgroundResource(R.drawable.kyo_gps2);
                             il.invalidate();
                        	}
                           } else {
                        	   ImageView il= (ImageView)  rootView.findViewById (R.id.imageView4);
                        	        if (il != null){
                                  il.setBackgroundResource(R.drawable.kyo_gps1);
                                  il.invalidate();
                        	}
                           }
                   break;
               case 2: // Bluetooth connection indicator
            	 
            	   if (app.connected) {
                       ImageView il= (ImageView)  rootView.findViewById (R.id.imageView3);            
                       if (il != null){
                           il.setBackgroundResource(R.drawable.kyo_bt2);
                           il.invalidate();
                     
                       }           
                     } else {
                  	   ImageView il= (ImageView)  rootView.findViewById (R.id.imageView3);
                             if (il != null){
                               il.setBackgroundResource(R.drawable.kyo_bt1);
                               il.invalidate();
                     	}
                     }           	  
                   break;
               
               default:
                   break;
           }
	       
	   }
	}
	   
	/**
	 * Takes the speed from the "osm" long in the message bundle, narrows it to int, keeps it in
	 * icnt and draws it. A missing key reads as 0.
	 */
	private final Handler msgHandler = new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
		 	Bundle b = msg.getData();
		 	icnt= (int) b.getLong("osm");
		 	showSpeed((int) b.getLong("osm"));
		 	
		 }
		};
	
	/**
	 * Draws msg.what as the four-digit counter, so senders put the count in what and not in the
	 * bundle.
	 */
	private Handler counterHandler = new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
		 	
		 	showCounter(new Integer (msg.what));
			 	
		 }
		};
	
	/**
	 * Stays false until onCreate has built the overlay.
	 */
	boolean initialized = false;
	
	/**
	 * Draws the three leading characters of yy zero-padded to width three. For example, 7 becomes
	 * "007" and 1234 becomes "1234", showing 1, 2 and 3. For -5, the string is "-05", so the minus
	 * sign is drawn as nu_tb0.
	 */
	public final void showSpeed(Integer yy){
		String s = String.format("%03d", yy);
    	String i1 = s.substring(0, 1);
    	String i2 = s.substring(1, 2);
    	String i3 = s.substring(2, 3);
    	mn1.setBackgroundResource(getu(i1));
 	    mn2.setBackgroundResource(getu(i2));
 	    mn3.setBackgroundResource(getu(i3));
	}
	   
	   Double speed = new Double(0);
	 
	 public int moverExists = 0;

/**
 * Root of the overlay. Every view lookup goes through it, and onDestroy sets it to null after the
 * window is removed.
 */
View rootView;

	@Override
	public void onStart(Intent intent,int startId){
		
		
		super.onStart(intent, startId);
		
	}
	
    /**
     * Set in onCreate and kept in a static field, so it remains in place after the service object
     * is destroyed.
     */
    public static Context appContext;
	
	/**
	 * Tears down the service in this order: stop the GPS fixes, drop queued counter messages,
	 * reopen SplashActivity, remove the overlay window, release its views and pause briefly.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		 locationManager.removeUpdates(locationListener);
		 // Removes only the queued counterHandler messages whose what is 0.
		 counterHandler.removeMessages(0);

		 WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		   
		 try{
		     // Opens SplashActivity on the way out. A second send of the one-shot intent ends in
		     // the caught exception, which is logged while teardown continues.
		     pendingIntent.send();
		     pendingIntent.cancel();
		   
		 } catch(CanceledException ce){
			 ce.printStackTrace();
		 }
		 
		 // The window is removed only if rootView exists. The lookup on the next line still reads
		 // rootView.
		 if (rootView != null){ 
		 wm.removeView(rootView);
		 }
		View bb= rootView.findViewById(R.id.FrameLayout1);
		// Starts the release from FrameLayout1 rather than the root, clearing its drawable
		// callbacks and emptying its groups.
		releaseViews(bb);
		 System.gc();
		rootView=null;
		  try {
			// The thread running onDestroy is blocked for 300 ms before the method returns.
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	  

	/**
	 * Keeps Service's default restart behaviour; the intent itself is not read.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	  /**
	   * Returning null means the service can only be started, never bound.
	   */
	  @Override
	public IBinder onBind(Intent foo){
		  
		  return null;
	  }
}
