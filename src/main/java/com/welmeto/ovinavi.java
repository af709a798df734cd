package com.welmeto;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

/**
 * When the application starts, the {@link #onCreate()} method is called first
 * regardless of which entry point is actually used to start an activity.
 */
public class ovinavi extends Application {

	/**
	 * The class is the application object, so it also holds settings, Bluetooth and counter state
	 * shared by all activities.
	 */
	public static Context appContext; 
	/**
	 * Holds the activities that shutdown() finishes; null entries are skipped.
	 */
	public static ArrayList activities = new ArrayList();
	public Context context;
    
    private Prefs prefs;
    AppState session;
    public SoundPlayer config;
    
    /**
     * Cache of Set values indexed directly by setting id, so only ids 0 to 33 fit. It is allocated
     * in initialize().
     */
    public int[] setValues;
    /**
     * Cache of sSet values stored at index id - 1, so only ids 1 to 6 fit. It is allocated in
     * initialize().
     */
    public int[] sSetValues;
    
    public ArrayList items;
    
    public int pendingCount;
    
	public boolean locked = false;
	public boolean paused = false;
	public boolean ready = false;
	public boolean connected = false;
	public boolean connecting = false;
	public boolean listening = false;
	public boolean scanning = false;
	public boolean enabled = false;
	public boolean visible = false;
	public boolean sent = false;
	public boolean received = false;
	public boolean failed = false;
	public int state = 0;
	public boolean ended = false;
	public int speedCount = 0;
	public int speedIndex = 0;
	public int timerStep = 0;
	public int pointStep = 0;
	public int userCount = 0;
	public int cancelCount = 0;
	public int lastSetting = -1;
	public boolean userSaved = false;
	public boolean userEnabled = false;
	public boolean speedEnabled = false;
	public boolean deviceFound = false;
	public boolean discoveryDone = false;
	
	public boolean chiSetInUse = false;
	
	public boolean modeSaved = false;
	public boolean pointSaved = false;
	public boolean locationSaved = false;
	
	public int mode = 0;
	public int point = 0;
	public int count = 0;
	public double distance = 0;
	
	public boolean busy = false;
	private TelephonyManager telephonyManager;
	PhoneStateListener phoneListener = new PhoneCallStateListener(this);
	
	BluetoothAdapter bluetoothAdapter = null;
	
	public ConnectionManager chatService = null;
    public byte[] macAddress = new byte[6];
	
	private Long lastLat = (long) 0;
	private Long lastLon = (long) 0;
	private short heading = 0;
	
    ArrayAdapter newDevicesAdapter;
    private ArrayAdapter pairedDevicesAdapter;
	private StringBuffer outBuffer;
	private String outgoingText = null;
	public EmptyMarker tracker = new EmptyMarker();
	private final BroadcastReceiver discoveryReceiver = new AppDiscoveryReceiver(this);
	    /**
	     * Called when the application is first created.
	     */
	    @Override
	    public void onCreate() {
	        getApplicationContext();
	        // Enable PhoneStateListener.
			telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
	        // Registers the call-state listener when the process starts, before any activity runs.
	        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE); 
	        super.onCreate();
	    }

	/**
     * Shutdown phase, called when the application is about to exit.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        
   }
    
    /**
     * Cleans and closes all resources used by the application.
     */
    public final void shutdown() {
    	// Only startDiscovery() registers discoveryReceiver, just after it creates pairedDevicesAdapter.
    	if (this.pairedDevicesAdapter != null) {
            this.unregisterReceiver(this.discoveryReceiver);
    	}
    	
        // Only an established connection is stopped; a connect still in progress does not trigger
        // stop().
        if (this.connected && this.chatService != null) {
        	this.chatService.stop();
        }
        this.deviceFound = false;
        this.discoveryDone = false;
        this.connected = false;
		if (SoundPlayer.volumeLowered) {
			this.config.toggleVolume();
		}
     	// session and config are created in initialize(), which must run before shutdown().
     	this.session.pause();
	    this.config.stopAll();
		
    	// Finishes every tracked activity before the process is ended below.
    	for (int i = 0; i < activities.size();i++) {
    		if (activities.get(i) == null) {
    			continue;
    		} else {
    			((Activity)activities.get(i)).finish();
    		}
    	}
    	
    	
    	// Ends the process, so this method never returns.
    	System.exit(0);
     }
    
    /**
     * Stores one speed sample under Speeddate<n> and Speed<n>, where n is speedIndex. The
     * timestamp is ten digits: YYMMDDHHmm. Slots 0 to 4, the five the history dialog shows, are
     * used in turn. After slot 4 is written the index wraps to 0, so the sixth call overwrites
     * slot 0.
     */
    public final void recordSpeed(int speed) {

	    // Year, month and day come from cal, hour and minute from sdfTime, both in the device's
	    // default zone, so date and time always agree.
	    Calendar cal = Calendar.getInstance();
	    Date date = new Date(); 
	    cal.setTime(date);
	    String timeFormat = "HHmm";
	    SimpleDateFormat sdfTime = new SimpleDateFormat(timeFormat);
	    String currentHHMM = sdfTime.format(date);
	    
	    String dateString = Integer.toString(cal.get(Calendar.YEAR));
	    String monthString = Integer.toString(cal.get(Calendar.MONTH) + 1);
	    String dayString = Integer.toString(cal.get(Calendar.DATE));
	    String dayWeek = Integer.toString(cal.get(Calendar.DAY_OF_WEEK));
	    String dateOut = "";
	    // Keeps the last two digits of the year, which assumes a four-digit year.
	    String tens = dateString.substring(2, 3);
	    String ones = dateString.substring(3, 4);
	    dateOut = dateOut + tens + ones; 
		    
	    tens = "0";
	    ones = "0";
	    // Pads a one-digit month with a leading zero, so month 3 becomes 03.
	    if (monthString.length() == 2) {
	    	tens = monthString.substring(0, 1);
	        ones = monthString.substring(1, 2);
	    } else {
	        ones = monthString.substring(0, 1);
	    }
        dateOut = dateOut + tens + ones; 
	    
	    
	    tens = "0";
	    ones = "0";
	    // The day gets the same padding, so 7 becomes 07.
	    if (dayString.length() == 2) {
	    	tens = dayString.substring(0, 1);
	        ones = dayString.substring(1, 2);
	    } else {
	        ones = dayString.substring(0, 1);
	    }
        dateOut = dateOut + tens + ones; 
	    	
	    String firstHH = currentHHMM.substring(0, 1);
	    String secondHH = currentHHMM.substring(1, 2);
	    String firstMM = currentHHMM.substring(2, 3);
	    String secondMM = currentHHMM.substring(3, 4);
		   
        dateOut = dateOut + firstHH + secondHH
        	      + firstMM + secondMM;
	    	
		Prefs.putString(getBaseContext(), "Speeddate"+this.speedIndex, dateOut);
		Prefs.putString(getBaseContext(), "Speed"+this.speedIndex, Integer.toString(speed));
		
		// speedCount stops growing at 5.
		if (this.speedCount <= 4) {
		    this.speedCount++;
		}
		if (this.speedIndex >= 4) { 
			this.speedIndex = 0;
		} else {
			this.speedIndex++;
		}
		
		// Speednum holds the slot the next call will write, not the number of stored samples.
		Prefs.putString(getBaseContext(), "Speednum", Integer.toString(speedIndex));

    }
    
    /**
     * Stores mode and point in the slot given by session.alertCount. cancelCount is advanced
     * separately and does not choose the slot.
     */
    public final void recordMode(int mode, int point) {

		Prefs.putString(getBaseContext(), "Mode"+this.session.alertCount, Integer.toString(mode));
		Prefs.putString(getBaseContext(), "Point"+this.session.alertCount, Integer.toString(point));
		
	    // cancelCount runs from 1 to 50 and then wraps back to 1, never to 0.
	    if (cancelCount > 49) {
	    	cancelCount = 1;
	    } else {
	        cancelCount++;
	    }
	    
	    Prefs.putString(getBaseContext(), "Cancelnum", Integer.toString(cancelCount));
	    
    }

    /**
     * Saves a location and heading in the slot given by session.cameraCount, with the same
     * YYMMDDHHmm timestamp as recordSpeed().
     */
    public final void saveUserLocation(long lat, long lon, short heading) {

	    Calendar cal = Calendar.getInstance();
	    Date date = new Date(); 
	    cal.setTime(date);
	    String timeFormat = "HHmm";
	    SimpleDateFormat sdfTime = new SimpleDateFormat(timeFormat);
	    String currentHHMM = sdfTime.format(date);
	    
	    String dateString = Integer.toString(cal.get(Calendar.YEAR));
	    String monthString = Integer.toString(cal.get(Calendar.MONTH) + 1);
	    String dayString = Integer.toString(cal.get(Calendar.DATE));
	    String dayWeek = Integer.toString(cal.get(Calendar.DAY_OF_WEEK));
	    String dateOut = "";
	    String tens = dateString.substring(2, 3);
	    String ones = dateString.substring(3, 4);
	    dateOut = dateOut + tens + ones; 
		    
	    tens = "0";
	    ones = "0";
	    if (monthString.length() == 2) {
	    	tens = monthString.substring(0, 1);
	        ones = monthString.substring(1, 2);
	    } else {
	        ones = monthString.substring(0, 1);
	    }
        dateOut = dateOut + tens + ones; 
	    
	    
	    tens = "0";
	    ones = "0";
	    if (dayString.length() == 2) {
	    	tens = dayString.substring(0, 1);
	        ones = dayString.substring(1, 2);
	    } else {
	        ones = dayString.substring(0, 1);
	    }
        dateOut = dateOut + tens + ones; 
	    	
	    String firstHH = currentHHMM.substring(0, 1);
	    String secondHH = currentHHMM.substring(1, 2);
	    String firstMM = currentHHMM.substring(2, 3);
	    String secondMM = currentHHMM.substring(3, 4);
		   
        dateOut = dateOut + firstHH + secondHH
        	      + firstMM + secondMM;
	    	
		Prefs.putString(getBaseContext(), "Userdate"+this.session.cameraCount, dateOut);
		Prefs.putString(getBaseContext(), "m_lLat"+this.session.cameraCount, Long.toString(lat));
		Prefs.putString(getBaseContext(), "m_lLon"+this.session.cameraCount, Long.toString(lon));
		Prefs.putString(getBaseContext(), "m_iHeading"+this.session.cameraCount, Short.toString(heading));
		// Marks this slot with 2, which getSetting(40) returns when this slot is the selected one.
		Prefs.putString(getBaseContext(), "chiSet"+this.session.cameraCount, "2");

		// userCount cycles from 1 to 50 like cancelCount; it does not choose the slot.
		if (this.userCount > 49) {
			this.userCount = 1;
		} else {
			this.userCount++;
		}
		
	    Prefs.putString(getBaseContext(), "Usernum", Integer.toString(this.userCount));
		
    }
    
    /**
     * Creates the connection manager on first use, so this may be called before startDiscovery().
     */
    public final void connectDevice(BluetoothDevice device) {
    	// Flag that connection is in progress.
    	this.connecting = true;
    	
    	if (chatService == null) setupChat2();
    	
    	// Attempt to connect to the device
        this.chatService.connect(device);
    }
    
    /**
     * Returns the current value of the specified setting from its shared preference key.
     * Returns a default value of 1 if unset or zero.
     * @param id The ID of the setting.
     * @return The current setting's value.
     */
    public final int loadSetting(int id) {
		// A stored "0" is treated as unset, so a saved 0 reads back as 1.
		String setting = Prefs.getString(this.getBaseContext(), "sSet"+id);

		int setValue = 1;
		if (setting != null && !"0".equals(setting)) {
			setValue = Integer.parseInt(setting);
		} else {
			setValue = 1;
		}
		
		// Valid only for ids 1 to 6; any other id falls outside sSetValues. A non-numeric stored
		// value makes parseInt throw NumberFormatException.
		sSetValues[id - 1] = setValue;

		return setValue;
    	
    }
    
    /**
     * Connects to a paired OBINAVI device or starts Bluetooth discovery.
     */
    public final void startDiscovery() {   
    	
        // Get the local Bluetooth adapter
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	
    	// chatService must exist before any paired device is connected below.
    	if (chatService == null)
    	    setupChat2();
        
        // Cancel discovery if necessary.
        if (this.bluetoothAdapter.isDiscovering()) {
            this.bluetoothAdapter.cancelDiscovery();
        }

        // Initialize the array adapters for device names
        this.pairedDevicesAdapter = new ArrayAdapter(this, R.layout.device_name);
        this.newDevicesAdapter = new ArrayAdapter(this, R.layout.device_name);

        this.pairedDevicesAdapter.add(" private BluetoothAdapter mBtAdapter;");
    	
       // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter("android.bluetooth.device.action.FOUND");
        // Both actions go to the same receiver, which shutdown() unregisters once.
        this.registerReceiver(discoveryReceiver, filter);

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED"); 
        this.registerReceiver(discoveryReceiver, filter);

        // If there are paired devices, add each one to the ArrayAdapter
        Set<BluetoothDevice> pairedDevices = this.bluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                this.pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
                device.getName();
                // Every bonded device whose name contains OBINAVI gets a connect call. Setting
                // deviceFound also suppresses the discovery scan below.
                if (device.getName() != null && device.getName().indexOf("OBINAVI") != -1) {
                	
					BluetoothDevice device2 = this.bluetoothAdapter.getRemoteDevice(device.getAddress());
		            this.deviceFound = true;
					this.chatService.connect(device2);
                }
            }
        }
        
        // If we are not already connected, discover devices.
        if (this.deviceFound == false && this.connecting == false) {
            // Scans only when no paired OBINAVI device was found and no connection is already
            // being attempted.
            Log.d("BluetoothChat", "doDiscovery()");
            if (this.bluetoothAdapter.isDiscovering()) 
            	this.bluetoothAdapter.cancelDiscovery();
            // Request discover from BluetoothAdapter
            this.bluetoothAdapter.startDiscovery();
        }
        
    }
    
    /**
     * Replaces any existing chatService and resets the outgoing buffer.
     */
    public final void setupChat2() {
    	
        Log.d("BluetoothChat", "setupChat()");

        // Initialize the connection manager to perform bluetooth connections
        chatService = new ConnectionManager();

        // Initialize the buffer for outgoing messages
        outBuffer = new StringBuffer("");
    }
    
    /**
     * Saves the current value of the specified setting in its shared preference key.
     * @param id The ID of the setting.
     * @param setting The value to store.
     */
    public final void saveSetting(int id, int setting) {

		// Valid only for ids 1 to 6, stored at index id - 1. The cache is updated before the
		// preference is written.
		sSetValues[id - 1] = setting;
		Prefs.putString(getBaseContext(), "sSet"+id, Integer.toString(setting));
		
    }
    
    /**
     * Returns the current value of the specified setting from its shared preference key.
     * Falls back to a per-setting default if unset or zero.
     * @param id The ID of the setting.
     * @return The current setting's value.
     */
    public final int getSetting(int id) {
    	// Id 40 is read from the chiSet key for session.selectedIndex and is never cached. For
    	// other ids, a stored "0" counts as unset and yields the per-id default. So a 0 written
    	// through setSetting() does not read back as 0, except for id 67, whose default is 0.
    	int setValue = 2;
    	
    	if (id == 40) {
    		String setting = Prefs.getString(this.getBaseContext(), "chiSet"+this.session.selectedIndex);
			if (setting != null && !"0".equals(setting)) {
				setValue = Integer.parseInt(setting);
			} else {
				setValue = 2;
			}
    	} else {
			String setting = Prefs.getString(this.getBaseContext(), "Set"+id);
			if (setting != null && !"0".equals(setting)) {
				setValue = Integer.parseInt(setting);
			} else {
				if (id == 10 || id == 11 || 
						  id == 13 || id == 19 ||
						  id == 21 || id == 22) {
				    setValue = 2;
				} else if (id == 12 || id == 14 || 
						   id == 15 || id == 16 ||
						   id == 17 || id == 18 ||
						   id == 20 || id == 23) {
					setValue = 3;
				} else if (id == 24 || id == 25) {
					setValue = 4;
				} else if (id == 26 || id == 27 || 
						  id == 28 || id == 29 ||
						  id == 30 || id == 31 ||
						  id == 32) {
					setValue = 5;
				} else if (id == 2) {
					// -1 marks a value that has never been stored; initialize() uses it to detect
					// the first run.
					setValue = -1; 
				} else if (id == 67) {
					setValue = 0;
				} else {
					setValue = 1;
				}
			}
			
	    	// Only ids 0 to 33 are cached; larger ids are read from preferences every time.
	    	if (id < 34) {
	    		setValues[id] = setValue;
	    	}
    	}
    	
    	return setValue;
    }
	
    /**
     * Saves the current value of the specified setting in its shared preference key.
     * @param id The ID of the setting.
     * @param setting The value to store.
     */
    public final void setSetting(int id, int setting) {

    	// Ids of 34 and above are persisted but not cached. A negative id throws
    	// ArrayIndexOutOfBoundsException.
    	if (id < 34) {
    		setValues[id] = setting;
    	}
		Prefs.putString(getBaseContext(), "Set"+id, Integer.toString(setting));
		
    }
    
    /**
     * Returns 0 if the specified setting is 1, otherwise 1.
     * An unset or zero setting counts as 2.
     * @param id The ID of the setting.
     * @return The switch value.
     */
    public final byte getSwitch(int id) {
    	// Maps a stored 1 to 0. Anything else, including unset or "0", maps to 1. The result is
    	// not cached.
    	int setValue = 2;
    	
		String setting = Prefs.getString(this.getBaseContext(), "Set"+id);
		if (setting != null && !"0".equals(setting)) {
			setValue = Integer.parseInt(setting);
		} else {
			setValue = 2;
		}
		
		if (setValue == 1) {
			setValue = 0;
		} else {
			setValue = 1;
		}
		
    	return (byte) setValue;
    }
    
    /**
     * Gets the stored speed record index.
     * @return The stored value, or 0 if unset.
     */
    public final int getSpeedNum() {

		// Returns the next slot recordSpeed() will write. A non-numeric stored value makes
		// parseInt throw.
		String setting = Prefs.getString(this.getBaseContext(), "Speednum");
		int speednumValue = 0;
		if (setting == null) {
			return speednumValue;
		}
		
		return Integer.parseInt(setting);
    	
    }
    
    /**
     * Gets the stored user location count.
     * @return The stored value, or 0 if unset.
     */
    public final int getUserNum() {

		String setting = Prefs.getString(this.getBaseContext(), "Usernum");
		int usernumValue = 0;
		if (setting == null) {
			return usernumValue;
		}
		
		return Integer.parseInt(setting);
    	
    }

    /**
     * Gets the stored cancel count.
     * @return The stored value, or 0 if unset.
     */
    public final int getCancelNum() {

		String setting = Prefs.getString(this.getBaseContext(), "Cancelnum");
		int cancelnumValue = 0;
		if (setting == null) {
			return cancelnumValue;
		}
		
		return Integer.parseInt(setting);
    	
    }
    
    /**
     * Resets the alert settings to their default values.
     */
    public final void resetSettings() {

    	// Begin flag reset.
    	for (int i = 1; i < 34; i++) {
    		
  		   // Ids 1 to 33 get the same defaults as the fallback table in getSetting().
  		   if (i == 10 || i == 11 || 
				  i == 13 || i == 19 ||
				  i == 21 || i == 22) {
		     setSetting(i, 2);
		   } else if (i == 12 || i == 14 || 
				   i == 15 || i == 16 ||
				   i == 17 || i == 18 ||
				   i == 20 || i == 23) {
				setSetting(i, 3);
		   } else if (i == 24 || i == 25) {
				setSetting(i, 4);
			} else if (i == 26 || i == 27 || 
					  i == 28 || i == 29 ||
					  i == 30 || i == 31 ||
					  i == 32) {
					setSetting(i, 5);
			} else {
				setSetting(i, 1);
			}
    		
    	}
    	
    	// Enforce set default values.
    	setSetting(2, 1);
    	// Because Set2 was just stored as 1, getSetting(2) no longer returns -1, so initialize()
    	// will not reset again.
    	setSetting(3, 3);
    	setSetting(4, 1);
    	setSetting(5, 7);
    	
		// Seeds sSet1 to sSet6 with 1, 2, 3, 4, 5 and 15.
		saveSetting(6, 15);
		saveSetting(5, 5);
		saveSetting(1, 1);
		saveSetting(2, 2);
		saveSetting(3, 3);
		saveSetting(4, 4);
		
    	setSetting(8, 1);
    	
	    // Clears the per-slot history keys for slots 0 to 49.
	    for (int i = 0;i < 50; i++) {
	    	Prefs.remove(getBaseContext(), "Mode"+i);
			Prefs.remove(getBaseContext(), "Point"+i);
			Prefs.remove(getBaseContext(), "Speeddate"+i);
			Prefs.remove(getBaseContext(), "Userdate"+i);
			Prefs.remove(getBaseContext(), "Speed"+i);
	    }
	    
		Prefs.remove(getBaseContext(), "Speednum");
		Prefs.remove(getBaseContext(), "Cancelnum");
		Prefs.remove(getBaseContext(), "Usernum");
		// The in-memory counters are zeroed to match the removed keys.
		this.session.cameraCount = 0;
		this.session.alertCount = 0;
		this.cancelCount = 0;
		this.speedCount = 0;
		this.speedIndex = 0;
		this.userCount = 0;
		
    }
    
    /**
     * Initializes the application state.
     * Resets the settings to defaults if they have never been stored.
     */
    public final void initialize() {

    	// Must run before any setting method, since those methods index these arrays and use
    	// session and config.
    	this.setValues = new int[34];
    	this.sSetValues = new int[6];
    	this.items = new ArrayList();
    	this.prefs = new Prefs();
    	this.session = new AppState();
    	this.config = new SoundPlayer();
    	// Falls back to the static appContext when no base context is attached yet.
    	if (this.getBaseContext() != null) {
    		this.config.initialize(this.getBaseContext());
    	} else {
        	this.config.initialize(appContext);
    	}
    	this.session.start();

    	this.context = this.getBaseContext();
    	
    	// If first run. Reset the settings from GUI defaults.
    	if (this.getSetting(2) == -1) {
    		// Runs only on first run, when Set2 has never been stored; it needs session to exist.
    		this.resetSettings();
    	}
    	
    }

}
