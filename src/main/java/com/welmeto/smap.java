/*
 * Shows a map with the device's location and nearby point markers, and an alert panel of image
 * views driven by the session held on the shared ovinavi application object. Bluetooth discovery
 * and connection are also run from here. Incoming 6-byte packets are turned into session
 * pushHeading/notifyApp calls, and sendStatusPacket writes a reply packet that uses the same 7-bit
 * XOR checksum. onCreate builds the views, reads preferences, binds this.app and attaches the
 * activity to the session. onResume starts GPS updates and onPause stops them and drops pending
 * handler messages. Handlers, listeners and tasks are built with this activity, and static helpers
 * such as setupChat and refreshPoiOverlays act on an instance passed to them.
 */
package com.welmeto;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;
import android.widget.ZoomControls;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Set;

public class smap extends MapActivity {
	/**
	 * Set to the activity itself in onCreate; updateSignalIcon passes it to Prefs.getString, so
	 * that lookup depends on onCreate having run.
	 */
	public static Context appContext;
	private SettingsStore locationHelper;
	MyLocationOverlay locationOverlay;
	private LinearLayout zoomLayout;
	MapView mapView;
	private ZoomControls zoomControls;
	/**
	 * Holds the MapView's live overlay list (from getOverlays), so clearing or adding here changes
	 * what the map draws.
	 */
	List overlayList;
	MarkerOverlay policeIcon;
	MarkerOverlay defaultIcon;
	private ImageView hundredsView;
	private ImageView tensView;
	private ImageView onesView;
	private ImageView statusView;
	private ImageView schoolView;
	private ImageView noParkView;
	ImageView carStatusView;
	private ImageView digit0View;
	private ImageView digit1View;
	private ImageView digit2View;
	private ImageView digit3View;
	private boolean hasLocation;
	/**
	 * Built in onCreate as a Double[dimension][2] array; with dimension 2 that is a 2 x 2 grid of
	 * null entries.
	 */
	Double[][] coordinates;
	private OverlayItem[] overlayItems;
	public GeoPoint center;
	MarkerOverlay[] poiOverlays;
	/**
	 * Allocated in onCreate with length dimension (2).
	 */
	Long[] timestamps;
	Integer speedUnit;
	private String speedUnitLabel;
	private String statusText = "";
	/**
	 * Set to 1 in onCreate when the map view is already in satellite mode at creation.
	 */
	private int satelliteFlag = 0;
	Integer dimension = 2;
	public Double latitude = 0.0;
	public Double longitude = 0.0;
	public int mode = 0;
	public boolean ready = false;
	/**
	 * Latch for approach alerts in handleBluetoothPacket: the first code 01 to 06 sets it and
	 * suppresses further ones until a code 00 clears it.
	 */
	private boolean poiSent = false;
	/**
	 * Compared with 40, 50 or 60 in handleBluetoothPacket to drop approach alerts at low speed.
	 */
	Double speed = 0.0;
	/**
	 * Cycles through 0 to 8 in refreshPoiOverlays; the POI search runs only on calls where it is
	 * 0.
	 */
	int searchCounter = 0;
	Integer counter = 0;
	boolean initialized = false;
	/**
	 * While true, SpeedLocationListener3 takes the fixes; set in onResume, cleared by the home button.
	 */
	boolean tracking = false;
	/**
	 * 0 until the first fix has refreshed the GPS icon.
	 */
	int startState = 0;
	String deviceName;
	/**
	 * Parses the first two characters as hexadecimal and narrows to a byte, e.g. "a0" gives 160,
	 * stored as -96; longer strings ignore the rest, and shorter ones throw.
	 */
	private static byte hexToByte(String paramString)
	{
	    return (byte)Integer.parseInt(paramString.substring(0, 2), 16);
	}
	/**
	 * The last packet received by handleBluetoothPacket; sendStatusPacket copies its byte 0 into
	 * the reply.
	 */
	public byte[] btPacket = new byte[6];
	String btAddress = null;
	  private Prefs settings;
	  private int displayMode;
	  double equatorialRadius;
	  double polarRadius;
	  double flattening;
	  double eccentricity;
	  double eccentricitySquared;
	  BluetoothAdapter bluetoothAdapter = null;
	  public EmptyMarker btHelper = new EmptyMarker();
	  Handler uiHandler = new PassThroughHandler(this);
	
	  /**
	   * Renders a byte as two lowercase hex digits, masking to 0..255 first so negative bytes
	   * work: (byte)0xA0 gives "a0" and 5 gives "05" after zero padding.
	   */
	  private static String byteToHex(byte paramByte)
	  {
	    String str = Integer.toHexString(0xFF & paramByte);
	    if (str.length() == 1)
	      str = "0" + str;
	    return str;
	  }
	  private int speedMode;
	  /**
	   * carHandler receives the ResetCarIconTask posted by updateAlertDisplay; onPause clears what
	   * = 0 messages from all four handlers.
	   */
	  private Handler carHandler = new ResetHandler(this);
	  private Handler speedHandler = new RefreshHandler(this);
	  private final Handler btHandler = new BluetoothMessageHandler(this);
	  private ArrayAdapter pairedAdapter;
	  ArrayAdapter foundAdapter;
	/**
	 * Registered in startBluetoothDiscovery for the FOUND and DISCOVERY_FINISHED broadcasts and
	 * unregistered in onDestroy.
	 */
	private final BroadcastReceiver btReceiver = new DeviceFoundReceiver(this);
	double semiMajorAxis;
	double scaledRadius;
	double flatteningSmall;
	double eccentricityRoot;
	double eccentricityTerm;
	double radiusDelta;
	double flatteningDelta;
	double tokyoDx;
	double tokyoDy;
	double tokyoDz;
	  /**
	   * Set true while a car-icon reset is pending and by packet subcodes 21/22; clearNavActive
	   * and the other car subcodes set it false.
	   */
	  boolean navActive;
	public int pendingCount = 0;
	int zoomLevel;
	LocationManager locationManager;
	LocationListener locationListener;
	private Drawable policeDrawable;
	private Drawable defaultDrawable;
	int dataType;
	  /**
	   * Walks the view tree, detaching each background drawable's callback and emptying every
	   * ViewGroup. The children are visited before removeAllViews, because removing them first
	   * would leave nothing to recurse into. onDestroy calls it on the root frame layout.
	   */
	  private void recycleView(View paramView)
	  {
	    if (paramView != null) 
	    {
	      if (paramView.getBackground() != null)
	        paramView.getBackground().setCallback(null);
	      if ((paramView instanceof ViewGroup))
	      {
	        for (int i = 0; i < ((ViewGroup)paramView).getChildCount(); i++)
	          recycleView(((ViewGroup)paramView).getChildAt(i));
	        ((ViewGroup)paramView).removeAllViews();
	      }
	    }
	  }	  
	  ovinavi app;
	  
	/**
	 * Hides statusView, then shows it with an icon for the given kind. For kinds that show a
	 * distance, the four distance digits appear only when logEntry.distance is positive; otherwise
	 * they keep whatever visibility they had. The default case hides the icon and all four digits.
	 */
	private void updateRoadEndIcon(MapPointKind kind)
	  {
	    this.statusView.setVisibility(4);
	    switch (kind) 
	    {
	      // HIGHWAY_END has no break, so it runs the CITYWAY_END code as well and both kinds get
	      // the same icon choice.
	      case HIGHWAY_END:
	        this.statusView.setVisibility(0);
	        // falls through to the city way handling
	      case CITYWAY_END:
	        this.statusView.setVisibility(0);
	        // The icon comes from the low three bits of currentEntry.kind, e.g. kind 0x0A & 7 = 2
	        // selects wed_k4. A value of 0 matches no branch and keeps the background already set,
	        // which updateAlertDisplay sets to wed_k5 just before calling here.
	        if ((0x7 & this.app.session.currentEntry.kind) == 1)
	          this.statusView.setBackgroundResource(R.drawable.wed_k5);
	        else if  ((0x7 & this.app.session.currentEntry.kind) == 2)
	    		this.statusView.setBackgroundResource(R.drawable.wed_k4);
	    		else if  ((0x7 & this.app.session.currentEntry.kind) == 3)
	    		this.statusView.setBackgroundResource(R.drawable.wed_k4);
	    		else if  ((0x7 & this.app.session.currentEntry.kind) == 4)
	    		this.statusView.setBackgroundResource(R.drawable.wed_k2);
	    		else if  ((0x7 & this.app.session.currentEntry.kind) == 5)
	    		this.statusView.setBackgroundResource(R.drawable.wed_k3);
	    		else if  ((0x7 & this.app.session.currentEntry.kind) == 6)
	    		this.statusView.setBackgroundResource(R.drawable.wed_k2);
	    		else if  ((0x7 & this.app.session.currentEntry.kind) == 7)
	    		this.statusView.setBackgroundResource(R.drawable.wed_k5);
	        // showFourDigits sets the four digit views visible itself, so the visibility calls
	        // before it only repeat that.
	        if(this.app.session.logEntry.distance > 0) {            		
            		digit0View.setVisibility(0);
            		digit1View.setVisibility(0);
            		digit2View.setVisibility(0);
            		digit3View.setVisibility(0);
            		this.showFourDigits(this.app.session.logEntry.distance);
            	}
	        break;
        case NSYSTEM_END: 
        	this.statusView.setVisibility(0);
        	this.statusView.setBackgroundResource(R.drawable.wed_k6);
        	if((this.app.session.logEntry.distance) > 0)
        	{
        		digit0View.setVisibility(0);
        		digit1View.setVisibility(0);
        		digit2View.setVisibility(0);
        		digit3View.setVisibility(0);
        		this.showFourDigits(this.app.session.logEntry.distance);	
        	}
        	break;
        case DANSOK_END: 
        	this.statusView.setVisibility(0);
        	this.statusView.setBackgroundResource(R.drawable.wed_k13);
        	if((this.app.session.logEntry.distance) > 0)
        	{
        		digit0View.setVisibility(0);
        		digit1View.setVisibility(0);
        		digit2View.setVisibility(0);
        		digit3View.setVisibility(0);
        		this.showFourDigits(this.app.session.logEntry.distance);	
        	}
        	break;
       case SAPA_END:
    	   this.statusView.setVisibility(0);
    	   // A low-bits value of 0 selects wed_k23; every other value, 1 to 7, selects wed_k24.
    	   if	((0x7 & this.app.session.currentEntry.kind) == 0)
    		   this.statusView.setBackgroundResource(R.drawable.wed_k23);
    	   	else	 
    	   	this.statusView.setBackgroundResource(R.drawable.wed_k24);
    	   	if(this.app.session.logEntry.distance>0)
    	   		{digit0View.setVisibility(0);
    	   	digit1View.setVisibility(0);
    	   	digit2View.setVisibility(0);
    	   	digit3View.setVisibility(0);
    	   	this.showFourDigits(this.app.session.logEntry.distance);
    	   		}
    	   	break;
       case POLICE_END:
	    	this.statusView.setVisibility(0);
	    	this.statusView.setBackgroundResource(R.drawable.wed_k14);
	    	if(this.app.session.logEntry.distance>0)
	    		{digit0View.setVisibility(0);
	    	digit1View.setVisibility(0);
	    	digit2View.setVisibility(0);
	    	digit3View.setVisibility(0);
	    	this.showFourDigits(this.app.session.logEntry.distance);
	    		}
	    	break;
     case MICHINO_END: 
    	 this.statusView.setVisibility(0);
    	 this.statusView.setBackgroundResource(R.drawable.wed_k25);
    	 if(this.app.session.logEntry.distance>0)
 		{
 				digit0View.setVisibility(0);
 				digit1View.setVisibility(0);
 				digit2View.setVisibility(0);
 				digit3View.setVisibility(0);
 				this.showFourDigits(this.app.session.logEntry.distance);	
 		}
    	 break;
     // No-parking and school kinds set only the icon and leave the distance digits untouched.
     case NOPARK_END: 
    	 {
    	 this.statusView.setVisibility(0);
    	 this.statusView.setBackgroundResource(R.drawable.wed_k17);
    	 break;
    	 }
     case SCHOOL_END:
    	 {
    	 this.statusView.setVisibility(0);
    	 this.statusView.setBackgroundResource(R.drawable.wed_k26);
    	 break;
    	 }
     case USER_END:
    	 this.statusView.setVisibility(0);
    	 this.statusView.setBackgroundResource(R.drawable.wed_k27);
    	 
    	 if(this.app.session.logEntry.distance>0) {
    		 	digit0View.setVisibility(0);
    		 	digit1View.setVisibility(0);
    		 	digit2View.setVisibility(0);
    		 	digit3View.setVisibility(0);
    		 	this.showFourDigits(this.app.session.logEntry.distance);
    	 }
    	 break;
     default: {
    	 	digit0View.setVisibility(4);
    	 	digit1View.setVisibility(4);
    	 	digit2View.setVisibility(4);
    	 	digit3View.setVisibility(4);
    	 	this.statusView.setVisibility(4);
    	 	break;
     }
	    }
	    
	  }
	  
	
	  /**
	   * Resolves the image view by its id name and reads app.getSetting(index). State 1 hides the
	   * view, and states 2 to 5 append r, p, y or g to the prefix to pick the drawable, e.g.
	   * prefix "kyo_sc_" with state 3 gives "kyo_sc_p". Any other state leaves the view as it was.
	   */
	  private void showStateIcon(String elementType, String prefix,int index)
	  {
		  int resourceId = this.getResources().getIdentifier(elementType, "id", this.getPackageName());
		  int state = this.app.getSetting(index);
		  ImageView imageView = ((ImageView)this.findViewById(resourceId));
		  switch(state)
		  {
		  case 1:
		  {
			  imageView.setVisibility(4);
			  break;
		  }
		  case 2:
		  {
			  String resourceName = prefix + "r";
			  imageView.setBackgroundResource(this.getResources().getIdentifier(resourceName, "drawable", this.getPackageName()));
			  imageView.setVisibility(0);
			  break;
		  }
		  case 3:
		  {
			  String resourceName = prefix + "p";
			  imageView.setBackgroundResource(this.getResources().getIdentifier(resourceName, "drawable", this.getPackageName()));
			  imageView.setVisibility(0);
			  break;
		  }
		  case 4:
		  {
			  String resourceName = prefix + "y";
			  imageView.setBackgroundResource(getResources().getIdentifier(resourceName, "drawable", this.getPackageName()));
			  imageView.setVisibility(0);
			  break;
		  }
		  case 5:
		  {
			  String resourceName = prefix + "g";
			  imageView.setBackgroundResource(this.getResources().getIdentifier(resourceName, "drawable", this.getPackageName()));
			  imageView.setVisibility(0);
			  break;
		  }
		  }
	  }
	 /**
	  * Maps a unit label to the radio-button id for that unit; any other label returns null.
	  * onCreate only ever sets "mi/h" or "km/h".
	  */
	 private static Integer speedUnitIdFor(final String paramString) {
		 if (paramString.equals("km/h")) {
		 return Integer.valueOf(R.id.kmph);
		 }
		 else if (paramString.equals("mi/h")) {
		 return Integer.valueOf(R.id.mph);
		 }
		 else if (paramString.equals("knots")) {
		 return Integer.valueOf(R.id.knots);
		 }
		 else if (paramString.equals("m/s")) {
		 return Integer.valueOf(R.id.mps);
		 }
		 else return null;
		 }
	  
	  /**
	   * Colours the fixed view "imageView2" with the same state-to-suffix scheme as showStateIcon,
	   * with the fixed prefix "wed_k". Index 40 reads the preference "chiSet" +
	   * session.selectedIndex instead of an app setting; a missing value or "0" falls back to
	   * state 2. For example, "chiSet3" = "4" selects wed_ky.
	   */
	  private void updateSignalIcon(int paramInt){
		  String stringValue = null;
		  int  radarValue = 2;
		  int signalState;
		  int signalState1 = this.getResources().getIdentifier("imageView2", "id", this.getPackageName());
		  if(paramInt == 40) {
			  stringValue = Prefs.getString(appContext, "chiSet"+this.app.session.selectedIndex);
			  if((stringValue != null) && (!"0".equals(stringValue))) {
				  
				  // Throws NumberFormatException if the stored preference is not a plain integer.
				  radarValue = Integer.parseInt(stringValue);
			  }
			  
			  signalState = radarValue;
		  }
		  else {
			  signalState = this.app.getSetting(paramInt);
		  }
		  ImageView imgView1 = ((ImageView)this.findViewById(signalState1));
		  switch (signalState)
		  {
		  case 1: 
			  imgView1.setVisibility(4);
			  break;
		  case 2:
			  {
				  String signalState2 = "wed_" + "kr";
				  imgView1.setBackgroundResource(this.getResources().getIdentifier(signalState2, "drawable", this.getPackageName()));
				  imgView1.setVisibility(0);
				  break;
			  }
		  case 3: 
			  {
				  String signalState2 = "wed_" + "kp";
				  imgView1.setBackgroundResource(this.getResources().getIdentifier(signalState2, "drawable", this.getPackageName()));
				  imgView1.setVisibility(0);
				  break;
			  }
		  case 4:
			  {
				  String c = "wed_" + "ky";
				  imgView1.setBackgroundResource(this.getResources().getIdentifier(c, "drawable", this.getPackageName()));
				  imgView1.setVisibility(0);
				  break;
			  }
		  case 5:
			  {
				  String c = "wed_" + "kg";
				  imgView1.setBackgroundResource(this.getResources().getIdentifier(c, "drawable", this.getPackageName()));
				  imgView1.setVisibility(0);
				  break;
			  }
		  }
	  }

	/**
	 * The delay 10000 - (now % 1000) lands the retry on a whole-second boundary 9 to 10 s later;
	 * at now % 1000 = 250 the delay is 9750 ms.
	 */
	static void scheduleBluetoothRetry(smap activity) {
		activity.uiHandler.postDelayed(new BluetoothRetryTask(activity), 10000L - System.currentTimeMillis() % 1000L);
	}

	/**
	 * Zero-pads the value to four characters and gives each character its digit drawable; for 75
	 * the text is "0075", so the views show 0, 0, 7, 5.
	 */
	private void showFourDigits(Integer paranum) {
		digit0View.setVisibility(0);
		digit1View.setVisibility(0);
		digit2View.setVisibility(0);
		digit3View.setVisibility(0);
		String speedStr = String.format("%04d", paranum);
		String str = speedStr.substring(0, 1);
		String str2 = speedStr.substring(1, 2);
		String str3 = speedStr.substring(2, 3);
		String str4 = speedStr.substring(3, 4);
		Integer thousandDigitResId = (str.equals("0") ? Integer.valueOf(R.drawable.nu_wed0)
		: (str.equals("1") ? Integer.valueOf(R.drawable.nu_wed1)
		: (str.equals("2") ? Integer.valueOf(R.drawable.nu_wed2)
		: (str.equals("3") ? Integer.valueOf(R.drawable.nu_wed3)
		: (str.equals("4") ? Integer.valueOf(R.drawable.nu_wed4)
		: (str.equals("5") ? Integer.valueOf(R.drawable.nu_wed5)
		: (str.equals("6") ? Integer.valueOf(R.drawable.nu_wed6)
		: (str.equals("7") ? Integer.valueOf(R.drawable.nu_wed7)
		: (str.equals("8") ? Integer.valueOf(R.drawable.nu_wed8)
		: (str.equals("9") ? Integer.valueOf(R.drawable.nu_tb9) : null)))))))))).intValue();

		// digit0View gets the leftmost (thousands) character and digit3View the ones character,
		// whatever the local variable names suggest.
		Integer hundredDigitResId = digitDrawableFor(str);
		Integer tenDigitResId = digitDrawableFor(str2);
		Integer onesDigitResId = digitDrawableFor(str3);
		Integer unitDigitResId = digitDrawableFor(str4);

		digit0View.setBackgroundResource(hundredDigitResId);
		digit1View.setBackgroundResource(tenDigitResId);
		digit2View.setBackgroundResource(onesDigitResId);
		digit3View.setBackgroundResource(unitDigitResId);
	}
	// Maps a decimal digit character to its drawable; null for anything else.
	private static Integer digitDrawableFor(String s) {
		return (s.equals("0") ? Integer.valueOf(R.drawable.nu_tb0)
				: (s.equals("1") ? Integer.valueOf(R.drawable.nu_tb1)
				: (s.equals("2") ? Integer.valueOf(R.drawable.nu_tb2)
				: (s.equals("3") ? Integer.valueOf(R.drawable.nu_tb3)
				: (s.equals("4") ? Integer.valueOf(R.drawable.nu_tb4)
				: (s.equals("5") ? Integer.valueOf(R.drawable.nu_tb5)
				: (s.equals("6") ? Integer.valueOf(R.drawable.nu_tb6)
				: (s.equals("7") ? Integer.valueOf(R.drawable.nu_tb7)
				: (s.equals("8") ? Integer.valueOf(R.drawable.nu_tb8)
				: s.equals("9") ? Integer.valueOf(R.drawable.nu_tb9)
						: (Integer) null)))))))));
	}

	/**
	 * Callers use this when app.chatService is null. After setupChat2 it routes the service's
	 * messages to btHandler, which is how packets reach this activity.
	 */
	static void setupChat(smap activity)
	{
	activity.app.setupChat2();
	activity.app.chatService.setHandler(activity.btHandler);
	}

	/**
	 * Does nothing while center is null. Otherwise it recentres on the current fix on every call,
	 * and on search calls it rebuilds the POI markers from the session's candidates.
	 */
	static void refreshPoiOverlays(smap activity)
	{
		int i = 0;
		if (activity.center != null) {
			if (activity.locationOverlay.getMyLocation() != null) {
				activity.mapView.getController().setCenter(activity.locationOverlay.getMyLocation());
				activity.mapView.getOverlays().add(activity.locationOverlay);
			}
			// the POI search only runs on every ninth call
			if (activity.searchCounter != 0) {
				if (activity.searchCounter == 8) {
					// Trace: a search at counter 0 leaves 1, calls at 1 to 7 count up, and the
					// call at 8 resets to 0, so searches happen on calls 1, 10, 19 and so on.
					activity.searchCounter = 0;
				} else {
					activity.searchCounter++;
				}
			} else {
				// Clearing the live overlay list removes the location overlay too, which is why it
				// is added back right after when a fix exists.
				activity.overlayList.clear();
				activity.overlayList = activity.mapView.getOverlays();
				if (activity.locationOverlay.getMyLocation() != null) {
					activity.mapView.getOverlays().add(activity.locationOverlay);
				}
				activity.searchCounter++;
				activity.app.session.search(1, SearchMode.SEARCH_MAP_POI);
				// At most 15 of the session's hits become markers, well inside the 50-slot
				// poiOverlays array.
				int poiCount = activity.app.session.alertHits;
				if (poiCount > 15) {
					poiCount = 15;
				}
				// Fresh marker overlays each search, so the markers of the last search go away.
				activity.policeIcon = new MarkerOverlay(activity.policeDrawable);
				activity.defaultIcon = new MarkerOverlay(activity.defaultDrawable);
				for (; i < poiCount; i++) {
					if (activity.app.session.candidates[i].data == MapPointKind.POLICE_END) {
						// policeIcon and defaultIcon are shared, so every POI of one kind is added
						// to the same overlay object, which is put on the map once.
						activity.poiOverlays[i] = activity.policeIcon;
					} else {
						activity.poiOverlays[i] = activity.defaultIcon;
					}
					// Candidate start and end times are multiplied by 100 into the microdegree
					// units GeoPoint takes; a start value of 356812 becomes 35681200, i.e. 35.6812
					// degrees latitude.
					activity.poiOverlays[i].addItem(new OverlayItem(new GeoPoint((int) (activity.app.session.candidates[i].startTime * 100L),
							(int) (activity.app.session.candidates[i].endTime * 100L)), "", ""));
					if (!activity.overlayList.contains(activity.poiOverlays[i])) {
						activity.overlayList.add(activity.poiOverlays[i]);
					}
				}
			}
		}
	}

	/**
	 * Lets ResetCarIconTask-style callers end the pending-reset state so updateAlertDisplay can
	 * schedule the car icon again.
	 */
	static void clearNavActive(smap activity)
	{
		activity.navActive = false;
	}

	/**
	 * If the adapter is off, it asks the user to enable it with request code 2, which
	 * onActivityResult handles; otherwise it creates the chat service when missing. Any running
	 * discovery is cancelled, and fresh list adapters and the broadcast receiver are set up. Each
	 * bonded device is listed as "name\naddress". A device whose name contains the fixed marker
	 * text is connected to at once and sets app.deviceFound, which skips the discovery scan at the
	 * end.
	 */
	public final void startBluetoothDiscovery()
	{
	 this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	 if (!bluetoothAdapter.isEnabled())
	 startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2);
	 else if (this.app.chatService == null)
	 setupChat(this);
	 if (this.bluetoothAdapter.isDiscovering())
	 this.bluetoothAdapter.cancelDiscovery();
	 this.pairedAdapter = new ArrayAdapter(this, R.layout.device_name);
	 this.foundAdapter = new ArrayAdapter(this, R.layout.device_name);
	 IntentFilter localIntentFilter1 = new IntentFilter("android.bluetooth.device.action.FOUND");
	 registerReceiver(this.btReceiver, localIntentFilter1);
	 IntentFilter localIntentFilter2 = new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
	 registerReceiver(this.btReceiver, localIntentFilter2);
	 Set<BluetoothDevice> localSet = this.bluetoothAdapter.getBondedDevices();
	 if (localSet.size() > 0)
	 {
	 for (BluetoothDevice localBluetoothDevice : localSet)
	    {
	         this.pairedAdapter.add(new StringBuilder(String.valueOf(localBluetoothDevice.getName())).append("\n").append(localBluetoothDevice.getAddress()).toString());
	         if (localBluetoothDevice.getName() != null && localBluetoothDevice.getName().indexOf("OBINAVI") != -1) 
	         {
	            BluetoothDevice localBluetoothDevice1 = this.bluetoothAdapter.getRemoteDevice(localBluetoothDevice.getAddress());
	            this.app.deviceFound = true;
	            this.app.chatService.connect(localBluetoothDevice1);
	         }
	    }
	 }
	 else
	 {
	 // With no bonded devices a single fixed text entry is added in place of a device line.
	 this.pairedAdapter.add(" private BluetoothAdapter mBtAdapter;");
	 }
	 // deviceFound is read from the app object, so a device found in an earlier call also
	 // suppresses discovery here.
	 if (!this.app.deviceFound)
	{
	Log.d("BluetoothChat", "doDiscovery()");
	if (this.bluetoothAdapter.isDiscovering())
	this.bluetoothAdapter.cancelDiscovery();
	this.bluetoothAdapter.startDiscovery();
	 }
	}
	  /**
	   * Code 1 sets the GPS icon (imageView4) from app.locked and code 2 sets the Bluetooth icon
	   * (imageView3) from app.connected; any other code does nothing. invalidate asks for the icon
	   * to be redrawn.
	   */
	  public final void updateGpsBtIcons(final int paramInt) {
	 ImageView imageView1;
	 switch (paramInt) {
	 default:
	 return;
	 case 1:
	 if (this.app.locked)
	 {
	 imageView1 = (ImageView)findViewById(R.id.imageView4);
	 imageView1.setBackgroundResource(R.drawable.kyo_gps2);
	 imageView1.invalidate();
	 return;
	 }
	else {
    ImageView imageView2 = (ImageView) findViewById(R.id.imageView4);
    imageView2.setBackgroundResource(R.drawable.kyo_gps1);
    imageView2.invalidate();
    return ;
	}
	 case 2: 
	 if (this.app.connected)
	 {
	 ImageView imageView3 = (ImageView)findViewById(R.id.imageView3);
	 imageView3.setBackgroundResource(R.drawable.kyo_bt2);
	 imageView3.invalidate();
	 return;
	 }
	   ImageView imageView4 = (ImageView)findViewById(R.id.imageView3);
	   imageView4.setBackgroundResource(R.drawable.kyo_bt1);
	   imageView4.invalidate();
	   return;
	 }
	 }
	
	/**
	 * Marks the app as connecting before the connect call, creating the chat service first if none
	 * exists.
	 */
	public final void connectDevice(BluetoothDevice paramBluetoothDevice)
	{
		this.app.connecting = true;
	 if (this.app.chatService == null)
	 setupChat(this);
	 this.app.chatService.connect(paramBluetoothDevice);
	}
	
	 /**
	  * Zero-pads to three characters for the hundreds, tens and ones views; 7 becomes "007" and
	  * shows 0, 0, 7.
	  */
	 public final void showThreeDigits(Integer paramInteger)
	 {
	 
	 String str1 = String.format("%03d", paramInteger);
	 String str2 = str1.substring(0, 1);
	 String str3 = str1.substring(1, 2);
	 String str4 = str1.substring(2, 3);
	 
	 Integer localInteger2 = digitDrawableFor(str3);
	 Integer localInteger3 = digitDrawableFor(str4);
	 this.hundredsView.setBackgroundResource(digitDrawableFor(str2));
	 this.tensView.setBackgroundResource(localInteger2);
	 this.onesView.setBackgroundResource(localInteger3);
	 }
	
	 /**
	  * The input must hold at least six bytes, since the first six are copied into btPacket. Byte
	  * 0 and byte 1, read as hex text, pick the packet type. Byte 2 picks the category, byte 3 the
	  * subcode. Enabled categories push fixed heading numbers onto the session and then call
	  * notifyApp.
	  */
	 public final void handleBluetoothPacket(byte[] paramArrayOfByte)
	 {
	 int i = 0;
	 while (true)
	 {
	 int j = this.btPacket.length;
	 if (i >= j)
	 break;
	 this.btPacket[i] = paramArrayOfByte[i];
	 i++;
	 }
	 if ("a0100000".length() != 0)
	 {
	     byte[] header = new byte["a0100000".length() / 2];
	     for (int n = 0; n < header.length; n++)
	     {
	         header[n] = (byte)Integer.parseInt("a0100000".substring(n * 2, n * 2 + 2), 16);
	     }
	 }
	 // checksum: XOR of the first four bytes, limited to 7 bits
	 this.btPacket[4] = ((byte)(0x7F & (this.btPacket[0] ^ this.btPacket[1] ^ this.btPacket[2] ^ this.btPacket[3])));
	 String str2 = byteToHex(this.btPacket[0]);
	 String str3 = byteToHex(this.btPacket[1]);
	 // Type a0 01 is rewritten in btPacket as a0 05 01 with byte 3 kept and the checksum
	 // recomputed. With byte 3 = 00 the XOR is a0 ^ 05 ^ 01 = a4, stored as 0x24 after the 7-bit
	 // mask.
	 if ((str2.equals("a0")) && (str3.equals("01")))
	 {
	 this.btPacket[1] = hexToByte("05");
	 this.btPacket[2] = hexToByte("01");
	 this.btPacket[4] = ((byte)(0x7F & (this.btPacket[0] ^ this.btPacket[1] ^ this.btPacket[2] ^ this.btPacket[3])));
	 }
	 // str2 and str3 are reused: from here they hold bytes 2 and 3 rather than the type bytes.
	 if ((str2.equals("a0")) && (str3.equals("02")))
	 {
	 str2 = byteToHex(this.btPacket[2]);
	 str3 = byteToHex(this.btPacket[3]);
	 // Car category 01: subcodes 01/02, 11/12 and 21/22 give the same sequence in pairs. Each sets
	 // session.counter to 1, which updateAlertDisplay checks to show the car icon. Only 21 and 22
	 // set navActive true, which stops that display from scheduling the icon reset.
	 if ((str2.equals("01")) && (this.app.session.settings.carAlert == 1))
	 {
	 if (str3.equals("01"))
	 {
	     this.app.session.pushHeading(711);
	     this.app.session.pushHeading(242);
	     this.app.session.pushHeading(290);
	    this.app.session.pushHeading(199);
	     this.app.session.notifyApp();
	     this.app.session.counter = 1;
	     this.navActive = false;
	 }
	    if (str3.equals("11"))
	    {
	    this.app.session.pushHeading(712);
	    this.app.session.pushHeading(241);
	   this.app.session.pushHeading(286);
	    this.app.session.pushHeading(199);
	    this.app.session.notifyApp();
	   this.app.session.counter = 1;
	    this.navActive = false;
	 }
	    if (str3.equals("21"))
	 {
	    this.app.session.pushHeading(713);
	   this.app.session.pushHeading(241);
	    this.app.session.pushHeading(287);
	    this.app.session.notifyApp();
	  this.app.session.counter = 1;
	    this.navActive = true;
	 }
	    if (str3.equals("02"))
	   {
	    this.app.session.pushHeading(711);
	   this.app.session.pushHeading(242);
	   this.app.session.pushHeading(290);
	    this.app.session.pushHeading(199);
	    this.app.session.notifyApp();
	  this.app.session.counter = 1;
	   this.navActive = false;
	 }
	    if (str3.equals("12"))
	 {
	    this.app.session.pushHeading(712);
	   this.app.session.pushHeading(241);
	   this.app.session.pushHeading(286);
	    this.app.session.pushHeading(199);
	    this.app.session.notifyApp();
	    this.app.session.counter = 1;
	   this.navActive = false;
	 }
	    if (str3.equals("22"))
	 {
	    this.app.session.pushHeading(713);
	   this.app.session.pushHeading(241);
	   this.app.session.pushHeading(287);
	    this.app.session.notifyApp();
	    this.app.session.counter = 1;
	   this.navActive = true;
	 }
	 }
	    // The category is matched as hex text, so "02" means byte 2 = 0x02; the 01 subcode adds
	    // three more headings before the notify.
	    if ((this.app.session.settings.noParkEnabled == 1) && (str2.equals("02")))
	 {
	    this.app.session.pushHeading(714);
	    if (str3.equals("01"))
	    {
	    this.app.session.pushHeading(248);
	    this.app.session.pushHeading(290);
	    this.app.session.pushHeading(199);
	   this.app.session.notifyApp();
	 }
	  this.app.session.notifyApp();
	 }
	    if ((this.app.session.settings.receiverAlert3 == 1) && (str2.equals("03")))
	{
	    this.app.session.pushHeading(715);
	    if (str3.equals("01"))
	{
	     this.app.session.pushHeading(244);
	     this.app.session.pushHeading(290);
	     this.app.session.pushHeading(199);
	}
	  this.app.session.notifyApp();
	}
	    if ((this.app.session.settings.receiverAlert4 == 1) && (str2.equals("04")))
	{
	    this.app.session.pushHeading(716);
	    if (str3.equals("01"))
	{
	     this.app.session.pushHeading(250);
	    this.app.session.pushHeading(290);
	     this.app.session.pushHeading(199);
	}
	   this.app.session.notifyApp();
	}
	    if ((this.app.session.settings.receiverAlert5 == 1) && (str2.equals("05")))
	{
	   this.app.session.pushHeading(717);
	    if (str3.equals("01"))
	{
	    this.app.session.pushHeading(252);
	     this.app.session.pushHeading(290);
	     this.app.session.pushHeading(199);
	}
	   this.app.session.notifyApp();
	}
	    if ((this.app.session.settings.receiverAlert6 == 1) && (str2.equals("06")))
	{
	   this.app.session.pushHeading(718);
	   if (str3.equals("01"))
	{
	     this.app.session.pushHeading(274);
	     this.app.session.pushHeading(290);
	    this.app.session.pushHeading(199);
	}
	    this.app.session.notifyApp();
	}
	    if ((this.app.session.settings.receiverAlert7 == 1) && (str2.equals("07")))
	{
	   this.app.session.pushHeading(719);
	    if (str3.equals("01"))
	{
	     this.app.session.pushHeading(253);
	    this.app.session.pushHeading(290);
	     this.app.session.pushHeading(199);
	}
	   this.app.session.notifyApp();
	}
	    if ((this.app.session.settings.receiverAlert8 == 1) && (str2.equals("08")))
	{
	    this.app.session.pushHeading(720);
	    if (str3.equals("01"))
	{
	     this.app.session.pushHeading(262);
	     this.app.session.pushHeading(290);
	     this.app.session.pushHeading(199);
	}
	    this.app.session.notifyApp();
	}
	    if ((this.app.session.settings.receiverAlert7 == 1) && (str2.equals("09")))
	{
	   this.app.session.pushHeading(721);
	   if (str3.equals("01"))
	{
	     this.app.session.pushHeading(258);
	     this.app.session.pushHeading(290);
	}
	    this.app.session.notifyApp();
	}
	    // Categories "10" to "14" are hex text, so they match bytes 0x10 to 0x14, not decimal 10
	    // to 14.
	    if ((this.app.session.settings.receiverAlert9 == 1) && (str2.equals("10")))
	{
	    this.app.session.pushHeading(722);
	    if (str3.equals("01"))
	{
	    this.app.session.pushHeading(258);
	    this.app.session.pushHeading(290);
	}
	    this.app.session.notifyApp();
	}
	    if ((this.app.session.settings.receiverAlert11 == 1) && (str2.equals("11")))
	{
	    this.app.session.pushHeading(723);
	    if (str3.equals("01"))
	{
	    this.app.session.pushHeading(260);
	    this.app.session.pushHeading(290);
	}
	   this.app.session.notifyApp();
	}
	    if ((this.app.session.settings.receiverAlert7 == 1) && (str2.equals("12")))
	{
	    this.app.session.pushHeading(724);
	    if (str3.equals("01"))
	{
	    this.app.session.pushHeading(266);
	    this.app.session.pushHeading(290);
	}
	    this.app.session.notifyApp();
	}
	    if ((this.app.session.settings.receiverAlert13 == 1) && (str2.equals("13")))
	{
	    this.app.session.pushHeading(725);
	    if (str3.equals("01"))
	{
	    this.app.session.pushHeading(270);
	    this.app.session.pushHeading(290);
	}
	    this.app.session.notifyApp();
	}
	    if ((this.app.session.settings.receiverAlert14 == 1) && (str2.equals("14")))
	{
	    this.app.session.pushHeading(726);
	    if (str3.equals("01"))
	{
	    this.app.session.pushHeading(272);
	    this.app.session.pushHeading(290);
	}
	    this.app.session.notifyApp();
	}
	}
	    // Type a0 03 carries approach alerts: byte 2 is the alert code and byte 3 the subcode.
	    if ((str2.equals("a0")) && (str3.equals("03")))
	{
	     str2 = byteToHex(this.btPacket[2]);
	     str3 = byteToHex(this.btPacket[3]);
	     // App setting 4 picks a minimum speed: 1 means 40, 2 means 50, 3 means 60, and any other
	     // value means no minimum. With setting 2 and speed 45 the method returns before any
	     // alert.
	     int k = this.app.getSetting(4);
	     // below the configured minimum speed these alerts are ignored
	     if (k == 1) {
	    	 if(this.speed<40) {
	    		 return;
	    	 }
	     }
	     if (k == 2) {
	    	 if(this.speed<50) {
	    		 return;
	    	 }
	     }
	     if (k == 3) {
	    	 if(this.speed<60) {
	    		 return;
	    	 }
	     }
	     if (this.app.session.settings.approachAlert == 1) {
	     // Code 00 calls fireMode and clears poiSent, re-arming codes 01 to 06. Each of those
	     // pushes the same sequence once and then sets poiSent, so repeats are ignored until the
	     // next 00.
	     if (str2.equals("00"))
	     {
	     this.app.session.fireMode();
	     this.poiSent = false;
	     }
	     if ((str2.equals("01")) && (!this.poiSent))
	     {
	     this.app.session.pushHeading(727);
	     this.poiSent = true;
	    if (str3.equals("01"))
	     {
	     this.app.session.pushHeading(451);
	     this.app.session.pushHeading(290);
	     this.app.session.pushHeading(199);
	     }
	    this.app.session.notifyApp();
	    }
	    if ((str2.equals("02")) && (!this.poiSent))
	        {
	    this.poiSent = true;
	    this.app.session.pushHeading(727);
	    if (str3.equals("01"))
	     {
	        this.app.session.pushHeading(451);
	        this.app.session.pushHeading(290);
	        this.app.session.pushHeading(199);
	        }
	       this.app.session.notifyApp();
	        }                     
	    if ((str2.equals("03")) && (!this.poiSent))
	        {
	        this.poiSent = true;
	        this.app.session.pushHeading(727);
	       if (str3.equals("01"))
	        {
	         this.app.session.pushHeading(451);
	         this.app.session.pushHeading(290);
	         this.app.session.pushHeading(199);
	}
	        this.app.session.notifyApp();
	}
	        if ((str2.equals("04")) && (!this.poiSent))
	        {
	       this.poiSent = true;
	    this.app.session.pushHeading(727);
	    if (str3.equals("01"))
	        {
	          this.app.session.pushHeading(451);
	          this.app.session.pushHeading(290);
	          this.app.session.pushHeading(199);
	        }
	      this.app.session.notifyApp();
	        }
	     if ((str2.equals("05")) && (!this.poiSent))
	        {
	        this.poiSent = true;
	        this.app.session.pushHeading(727);
	        if (str3.equals("01"))
	         {
	        this.app.session.pushHeading(451);
	        this.app.session.pushHeading(290);
	         this.app.session.pushHeading(199);
	         }
	         this.app.session.notifyApp();
	         }
	  }
	        // Code 06 sits outside the approachAlert check and has its own approachAlert6 switch,
	        // but it shares the poiSent latch with codes 01 to 05.
	        if ((this.app.session.settings.approachAlert6 == 1) && (str2.equals("06")) && (!this.poiSent))
	{
	        this.poiSent = true;
	        this.app.session.pushHeading(728);
	       if (str3.equals("01"))
	        {
	         this.app.session.pushHeading(278);
	         this.app.session.pushHeading(290);
	         this.app.session.pushHeading(199);
	       }
	        this.app.session.notifyApp();
	 }
	}
	}
	  /**
	   * Builds a 6-byte reply: byte 0 copied from the last received packet, then 04 03, then a
	   * level from app setting 2 (1 to 4 map to 00 to 03, anything else to 00). Byte 5 is left 0.
	   * With byte 0 = a0 and setting 2 the XOR is a6, stored as 0x26. Nothing is sent when no chat
	   * service exists.
	   */
	  public final void sendStatusPacket() {
	 byte[] arrayOfByte = new byte[6];
	 arrayOfByte[0] = this.btPacket[0];
	 arrayOfByte[1] = hexToByte("04");
	 arrayOfByte[2] = hexToByte("03");
	 switch (this.app.getSetting(2)) {
	 case 1:
	 arrayOfByte[3] = hexToByte("00");
	 break;
	 case 2:	 
	 arrayOfByte[3] = hexToByte("01");
	 break;
	 case 3:
	 arrayOfByte[3] = hexToByte("02");
	 break;
	 case 4:
	 arrayOfByte[3] = hexToByte("03");
	 break;
	 default:
	 arrayOfByte[3] = hexToByte("00");
	 break;
	 }
	 arrayOfByte[4] = ((byte)(0x7F & (arrayOfByte[0] ^ arrayOfByte[1] ^ arrayOfByte[2] ^ arrayOfByte[3])));
	 if (this.app.chatService != null)
	 this.app.chatService.write(arrayOfByte);
	 }

	/**
	 * Refreshes the whole alert panel from the session. It calls updateFlags first so the school
	 * and no-parking flags are current, then sets the car icon. A per-mode branch then picks the
	 * status icon, signal colour and digit visibility.
	 */
	public final void updateAlertDisplay() {
		this.app.session.updateFlags();
		if (this.app.session.schoolFlag == 0) {
			this.schoolView.setBackgroundResource(R.drawable.kyo_sc_b);
			// app.failed is cleared after the sound so it plays once per failure, and only while
			// the school flag is 0.
			if (this.app.failed) {
				this.app.config.playSoundNumber(602);
				this.app.failed = false;
			}
		} else {
			showStateIcon("dp1", "kyo_sc_", 32);
		}
		if (this.app.session.noParkFlag == 0) {
			this.noParkView.setBackgroundResource(R.drawable.kyo_ck_b);
		} else {
			showStateIcon("dp2", "kyo_ck_", 13);
		}
		// session.counter == 1 is what handleBluetoothPacket leaves after a car alert packet.
		if (this.app.session.settings.carAlert == 1 && this.app.session.counter == 1) {
			if (!this.navActive) {
				showStateIcon("dp3", "kyo_car_", 10);
				this.carHandler.removeMessages(0);
				// Same second-aligned delay as scheduleBluetoothRetry, between 29001 and 30000 ms.
				// navActive is set right after so that later refreshes do not post another timeout
				// while this one is pending.
				this.carHandler.postDelayed(new ResetCarIconTask(this), 30000L - System.currentTimeMillis() % 1000L);
				this.navActive = true;
			}
		} else if (!this.navActive) {
			this.carStatusView.setBackgroundResource(R.drawable.kyo_car_b);
		}
		// Default status icon, kept by updateRoadEndIcon when the entry's low kind bits match none
		// of its branches.
		this.statusView.setBackgroundResource(R.drawable.wed_k5);
		ImageView view = (ImageView) findViewById(R.id.imageView2);
		// Modes 1 to 10 defer to updateRoadEndIcon with a setting index for the signal colour.
		// Modes 11 to 22, 27 and 28 hide the digits and set a fixed icon; 23 to 26 set an icon
		// without touching the digits. Mode 0 hides everything, including imageView2. Any other
		// mode leaves the views as set above.
		if (this.app.session.currentMode == 1) {
			updateRoadEndIcon(MapPointKind.HIGHWAY_END);
			updateSignalIcon(11);
		} else if (this.app.session.currentMode == 2) {
			updateRoadEndIcon(MapPointKind.CITYWAY_END);
			updateSignalIcon(11);
		} else if (this.app.session.currentMode == 3) {
			updateRoadEndIcon(MapPointKind.NSYSTEM_END);
			updateSignalIcon(12);
		} else if (this.app.session.currentMode == 4) {
			updateRoadEndIcon(MapPointKind.DANSOK_END);
			updateSignalIcon(19);
		} else if (this.app.session.currentMode == 5) {
			// For mode 5 the signal colour comes from setting 30 when the entry's low three bits
			// equal 1, otherwise from setting 29.
			if ((this.app.session.currentEntry.kind & 7) == 1) {
				updateSignalIcon(30);
			} else {
				updateSignalIcon(29);
			}
			updateRoadEndIcon(MapPointKind.SAPA_END);
		} else if (this.app.session.currentMode == 6) {
			updateRoadEndIcon(MapPointKind.POLICE_END);
			updateSignalIcon(20);
		} else if (this.app.session.currentMode == 7) {
			updateRoadEndIcon(MapPointKind.NOPARK_END);
			updateSignalIcon(13);
		} else if (this.app.session.currentMode == 8) {
			updateRoadEndIcon(MapPointKind.MICHINO_END);
			updateSignalIcon(31);
		} else if (this.app.session.currentMode == 9) {
			updateRoadEndIcon(MapPointKind.SCHOOL_END);
			updateSignalIcon(32);
		} else if (this.app.session.currentMode == 10) {
			// Index 40 makes updateSignalIcon read the per-point "chiSet" preference rather than
			// an app setting.
			updateSignalIcon(40);
			updateRoadEndIcon(MapPointKind.USER_END);
		} else if (this.app.session.currentMode == 11) {
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k1_1);
			this.statusView.setVisibility(0);
			updateSignalIcon(10);
		} else if (this.app.session.currentMode == 12) {
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k1_2);
			this.statusView.setVisibility(0);
			updateSignalIcon(10);
		} else if (this.app.session.currentMode == 13) {
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k1_3);
			this.statusView.setVisibility(0);
			updateSignalIcon(10);
		} else if (this.app.session.currentMode == 14) {
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k7);
			this.statusView.setVisibility(0);
			updateSignalIcon(13);
		} else if (this.app.session.currentMode == 15) {
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k9);
			this.statusView.setVisibility(0);
			updateSignalIcon(15);
		} else if (this.app.session.currentMode == 16) {
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k11);
			this.statusView.setVisibility(0);
			updateSignalIcon(17);
		} else if (this.app.session.currentMode == 17) {
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k8);
			this.statusView.setVisibility(0);
			updateSignalIcon(14);
		} else if (this.app.session.currentMode == 18) {
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k12);
			this.statusView.setVisibility(0);
			updateSignalIcon(18);
		} else if (this.app.session.currentMode == 19) {
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k15);
			this.statusView.setVisibility(0);
			updateSignalIcon(24);
		} else if (this.app.session.currentMode == 20) {
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k10);
			this.statusView.setVisibility(0);
			updateSignalIcon(16);
		} else if (this.app.session.currentMode == 21) {
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k15);
			this.statusView.setVisibility(0);
			updateSignalIcon(24);
		} else if (this.app.session.currentMode == 22) {
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k19);
			this.statusView.setVisibility(0);
			updateSignalIcon(25);
		} else if (this.app.session.currentMode == 23) {
			this.statusView.setBackgroundResource(R.drawable.wed_k20);
			this.statusView.setVisibility(0);
			updateSignalIcon(26);
		} else if (this.app.session.currentMode == 24) {
			this.statusView.setBackgroundResource(R.drawable.wed_k18);
			this.statusView.setVisibility(0);
			updateSignalIcon(24);
		} else if (this.app.session.currentMode == 25) {
			this.statusView.setBackgroundResource(R.drawable.wed_k21);
			this.statusView.setVisibility(0);
			updateSignalIcon(27);
		} else if (this.app.session.currentMode == 26) {
			this.statusView.setBackgroundResource(R.drawable.wed_k22);
			this.statusView.setVisibility(0);
			updateSignalIcon(28);
		} else if (this.app.session.currentMode == 27) {
			updateSignalIcon(22);
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k16);
			this.statusView.setVisibility(0);
		} else if (this.app.session.currentMode == 28) {
			updateSignalIcon(21);
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
			this.statusView.setBackgroundResource(R.drawable.wed_k15);
			this.statusView.setVisibility(0);
		} else if (this.app.session.currentMode == 0) {
			view.setVisibility(4);
			this.statusView.setVisibility(4);
			digit0View.setVisibility(4);
			digit1View.setVisibility(4);
			digit2View.setVisibility(4);
			digit3View.setVisibility(4);
		}
	}
	
	/**
	 * Logs press and release and passes them on. ACTION_MOVE (2) returns false before super is
	 * called, so drag gestures are never dispatched to the map or other views.
	 */
	@Override
	 public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
	{ switch (paramMotionEvent.getAction()) { 
	 case 0: 
	    Log.i("HoneyMap", "TouchDown");
	    break;
	 case 1: 
	Log.i("HoneyMap", "TouchUp");
	break;
	case 2: Log.i("HoneyMap", "TouchUp"); 
	return false;
	}
	return super.dispatchTouchEvent(paramMotionEvent);
	}
	
	
	/**
	 * Required by MapActivity; no route is drawn on this map.
	 */
	protected boolean isRouteDisplayed()
	{
	return false;
	}
	
	/**
	 * Only request code 2, the enable-Bluetooth request from startBluetoothDiscovery, is handled;
	 * any result other than RESULT_OK (-1) closes the activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	Log.d("BluetoothChat", "onActivityResult " + resultCode);
	switch (requestCode) {
	 case 2: 
	    if (resultCode != -1) {
	        Log.d("BluetoothChat", "BT not enabled");
	        finish();
	}
	}
	}
	
	@Override
	public void onConfigurationChanged(Configuration config) {
	super.onConfigurationChanged(config);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	// Ellipsoid constants and the derived values below are computed before anything else and never
	// change afterwards.
	this.equatorialRadius = 6378137.0D;
	this.polarRadius = 6356752.3142D;
	this.flattening = 0.00335281066475D;
	this.eccentricity = 0.08181919084262D;
	this.eccentricitySquared = 0.00669437999014D;
	this. tokyoDx = -148.0D;
	this.tokyoDy = 507.0D;
	this.tokyoDz = 685.0D;
	this.semiMajorAxis = 6377397.155D;
	this.flatteningSmall = 0.003342773182174806D;
	// scaledRadius is (1 - f) * a for the second ellipsoid, and eccentricityTerm is f * (2 - f),
	// its squared eccentricity.
	this.scaledRadius = ((1.0D - this.flatteningSmall) * this.semiMajorAxis);
	this.radiusDelta = (this.equatorialRadius - this.semiMajorAxis);
	this.flatteningDelta = (this.flattening - this.flatteningSmall);
	this.eccentricityTerm = (this.flatteningSmall * (2.0D - this.flatteningSmall));
	this.eccentricityRoot =  Math.sqrt(this.eccentricityTerm);
	this.settings = new Prefs();
	// The preferences are read before super.onCreate; a speeds value of 1 selects miles per hour,
	// and any other value kilometres per hour.
	this.displayMode = Prefs.getInt(getBaseContext(), "mode");
	this.speedMode = Prefs.getInt(getBaseContext(), "speeds");
	if (this.speedMode == 1) {
		this.speedUnitLabel = "mi/h";
	} else {
		this.speedUnitLabel = "km/h";
	}
	super.onCreate(savedInstanceState);
	// The layout must be set before any findViewById call below, or those lookups find nothing.
	setContentView(R.layout.smap);
	this.locationHelper = new SettingsStore(this, 0);
	this.center = this.locationHelper.loadSavedLocation(this.center);
	
	Class localClass = Double.class;
	int[] arrayOfInt = new int[2];
	arrayOfInt[0] = this.dimension;
	arrayOfInt[1] = 2;
	// Array.newInstance with dimensions {2, 2} creates the Double[][] grid reflectively.
	this.coordinates = ((Double[][])Array.newInstance(localClass, arrayOfInt));
	this.timestamps = new Long[this.dimension];
	this.hundredsView = (ImageView)findViewById(R.id.mn1);
	this.tensView = (ImageView)findViewById(R.id.mn2);
	this.onesView = (ImageView)findViewById(R.id.mn3);
	this.statusView = (ImageView)findViewById(R.id.dn0);
	this.schoolView = (ImageView)findViewById(R.id.dp1);
	this.noParkView = (ImageView)findViewById(R.id.dp2);
	this.carStatusView = (ImageView)findViewById(R.id.dp3);
	this.digit0View = (ImageView)findViewById(R.id.imageView0);
	this.digit1View = (ImageView)findViewById(R.id.ImageView01);
	this.digit2View = (ImageView)findViewById(R.id.ImageView02);
	this.digit3View = (ImageView)findViewById(R.id.ImageView03);
	
	// Hidden until updateAlertDisplay chooses an icon.
	this.statusView.setVisibility(4);
	
	this.locationHelper = new SettingsStore(this, 0);
	this.center = this.locationHelper.loadSavedLocation(this.center);

	// hasLocation is true only when both coordinates are non-zero, so a saved point exactly on the
	// equator or the prime meridian counts as no location.
	if ( (this.center.getLatitudeE6() != 0) && (this.center.getLongitudeE6() != 0)) {
			this.hasLocation = true;
	} else {
		this.hasLocation  = false;
	}
	
	
	if ( (this.center.getLatitudeE6() != 0) && (this.center.getLongitudeE6() != 0)) {
		this .hasLocation = true;
	} else {
		this.hasLocation = false;
	}
	
	this.zoomLayout = ((LinearLayout)findViewById(R.id.zoomview));
	this.mapView = ((MapView)findViewById(R.id.mapview));
	// The map's zoom controls are placed inside the layout's own zoom container.
	this.zoomControls = ((ZoomControls)this.mapView.getZoomControls());
	this.zoomLayout.addView(this.zoomControls);
	this.locationOverlay = new MyLocationOverlay(this, mapView);
	
	// The task runs once, when the overlay gets its first fix.
	this.locationOverlay.runOnFirstFix(new CenterOnMyLocationTask(this));
	
	this.mapView.setFocusable(true);
	// Both arrays hold 50 entries; refreshPoiOverlays fills at most 15 of poiOverlays.
	this.overlayItems = new OverlayItem[50];
	this.poiOverlays = new MarkerOverlay[50];
	this.mapView.getOverlays().add(this.locationOverlay);
	// zoomLevel mirrors the map's starting zoom of 18.
	this.mapView.getController().setZoom(18);
	this.zoomLevel = 18;
	this.mapView.setClickable(true);
	this.mapView.setEnabled(true);
	
	// The launching intent's "data" extra defaults to 1 when absent.
	this.dataType = getIntent().getIntExtra("data", 1);
	this.policeDrawable = getResources().getDrawable(R.drawable.map_kp);
	this.policeIcon = new MarkerOverlay(this.policeDrawable);
	this.defaultDrawable = getResources().getDrawable(R.drawable.map_or);
	this.defaultIcon = new MarkerOverlay(this.defaultDrawable);
	if (this.mapView.isSatellite())
		this.satelliteFlag = 1;
	this.mapView.setBuiltInZoomControls(true);
	ZoomButtonsController zoom = this.mapView.getZoomButtonsController();
	final MapController controller = this.mapView.getController();
	zoom.setOnZoomListener(new ZoomListener(this, controller));
	this.locationManager = ((LocationManager)getSystemService("location"));
	this.locationListener = new SpeedLocationListener3(this, (byte)0);
	// this.app must be bound here, because everything below (session attach, icon updates, chat
	// service) reads it.
	this.app = ((ovinavi)getApplicationContext());
	// Adds this activity to the application's static activities list.
	ovinavi.activities.add(this);
	this.app.state = 0;
	appContext = this;
	// Attaches this activity to the session after appContext is set.
	this.app.session.attach(this);
	this.app.config.setContext(getApplicationContext());
	ImageButton localImageButton = (ImageButton)findViewById(R.id.button1);
	localImageButton.setOnClickListener(new HomeButtonListener(this));
	// The screen stays on while this activity is shown.
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	// Initialises the GPS and Bluetooth icons from the app's current flags.
	updateGpsBtIcons(1);
	updateGpsBtIcons(2);
	// A chat service left from earlier is re-pointed at this activity's btHandler so its messages
	// arrive here.
	if (this.app.chatService != null)
	{
		this.app.chatService.setHandler(this.btHandler);
	}
	// Captures the live overlay list, which already holds the location overlay, for
	// refreshPoiOverlays.
	this.overlayList = this.mapView.getOverlays();
	this.initialized = true;
	}
	@Override
	protected void onDestroy()
	{
		 super.onDestroy();
		 // Only startBluetoothDiscovery registers btReceiver, just after it creates pairedAdapter.
		 if (this.pairedAdapter != null)
			 unregisterReceiver(this.btReceiver);
		 // Detaches drawable callbacks and empties the view tree under the root frame after the
		 // superclass has been told about destruction.
		 recycleView(findViewById(R.id.FrameLayout1));
		 System.gc();
	}
	
	/**
	 * Returns false without calling super, so the activity's default key handling (such as Back
	 * closing it) does not run from here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    return false;
	}
	
	/**
	 * Stops GPS updates (the listener and the my-location overlay, which onResume starts again)
	 * and drops pending what = 0 messages on all four handlers before the superclass pauses.
	 */
	@Override
	  public void onPause()
	{
	 this.locationManager.removeUpdates(this.locationListener);
	 this.locationOverlay.disableMyLocation();
	 this.btHandler.removeMessages(0);
	 this.speedHandler.removeMessages(0);
	 this.carHandler.removeMessages(0);
	 this.uiHandler.removeMessages(0);
	 super.onPause();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Guards against onResume running without a location manager; onCreate normally sets it.
		// GPS updates are requested every 1000 ms with no minimum distance.
		if (this.locationManager != null)
		{
			this.locationManager.requestLocationUpdates("gps", 1000L,0.0F,this.locationListener);
			this.tracking = true;
		}
		if (this.locationOverlay != null)
		{
			this.locationOverlay.enableMyLocation();
		}
		// Resolves the id for the unit label chosen in onCreate, null for an unknown label.
		this.speedUnit = speedUnitIdFor(this.speedUnitLabel);
		// Resets the app state to 0 each time the activity returns to the foreground, as onCreate
		// does.
		app.state = 0;
		this.speedUnit = speedUnitIdFor(this.speedUnitLabel);
	}
	@Override
	protected void onStart(){
		super.onStart();
	}
	
	/**
	 * ACTION_MOVE falls out of the switch and returns false, so this activity reports moves as
	 * unhandled; every other action goes to the superclass.
	 */
	@Override
	  public boolean onTouchEvent(MotionEvent event)
	  {
	    switch (event.getAction())
	    {
	    default:
	      return super.onTouchEvent(event);
	    case MotionEvent.ACTION_MOVE:
	    }
	 return false;
	  }
	}
