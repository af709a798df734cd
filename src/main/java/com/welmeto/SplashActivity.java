/*
 * Startup gate run before the main screen. onCreate either opens Main directly with a saved point,
 * or runs a chain of checks: network, a stored setting and a server test flag. It downloads the
 * database file if it is absent, resets the scan flags and asks the server whether this phone
 * number is registered. Registered numbers go to applyVolumeAndContinue; others open
 * RegistActivity2, whose answer comes back through onActivityResult.
 */
package com.welmeto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SplashActivity extends Activity
{
	  /**
	   * Application object cast to ovinavi. It supplies settings 55 and 66, the saved location and
	   * point, and the four scan flags reset in onCreate.
	   */
	  ovinavi settings;
	  
	  String phoneNumber = null;
	  private Prefs prefs;
	  private AudioManager audioManager = null;
	  
	  /**
	   * Returns the response lines joined without line breaks, or an empty string on a non-200
	   * status or any exception. Both the connect and the read time out after 10 seconds, so one
	   * call can block for up to about 20 seconds.
	   */
	  private static String fetchText(String url)
	    {
	        StringBuilder contents = new StringBuilder();

	        try {
	            URL url1 = new URL(url);
	            int i = Integer.parseInt(Build.VERSION.SDK);
	            // Above API level 10 the thread policy is replaced with one permitting everything,
	            // so the network calls made from onCreate on the main thread are not rejected by
	            // StrictMode.
	            if (i > 10) {
	                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	                StrictMode.setThreadPolicy(policy);
	            }

	            // create the request
	            HttpURLConnection urlConnection = (HttpURLConnection)url1.openConnection();
	            if (urlConnection != null)
	            {
	                urlConnection.setConnectTimeout(10000);
	                urlConnection.setReadTimeout(10000);
	                urlConnection.setUseCaches(false);

	                // Retrieve the response
	                if (urlConnection.getResponseCode() == 200)
	                {
	                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
	                String line;
	                while ((line = in.readLine()) != null) {
	                    contents.append(line);
	                }
	                    in.close();
	                }
	                urlConnection.disconnect();
	            }

	        }
	        catch (Exception e)
	        {
	        }

	        return contents.toString();
	    }
	  
	  /**
	   * Receives RegistActivity2's answer to request code 0. With RESULT_OK, an int extra "data"
	   * of 1 stores 2 in setting 66, returns result 0 and closes. RegistActivity2 returns an empty
	   * Intent, so its RESULT_OK reads 0 here and continues to the volume step. RESULT_CANCELED
	   * closes with result 0, and any other result code continues.
	   */
	  public void onActivityResult(int reqcode, int resultcode, Intent data)
		{
			if (resultcode == RESULT_OK)
			{
				
				int flag = data.getIntExtra("data", 0);
		
				if(flag==1)
				 {
			        	Intent returnData = new Intent();
			        	// Storing 2 makes every later onCreate that has a network close before any
			        	// request.
			        	settings.setSetting(66,2);
				    	setResult(0, returnData);

						finish();
					return;
				 }
				applyVolumeAndContinue();
			}
			else if (resultcode == RESULT_CANCELED)
	  		{
	  			Intent returnData = new Intent();
	  			
	  			setResult(0, returnData);
	  			finish();
	  		}
			else
			{
				applyVolumeAndContinue();
			}
	  	}
	  
	  /**
	   * Sets the music stream volume from the stored level under key "Set5", plays the start sound
	   * if setting 55 is 1, and then schedules SplashHandler.
	   */
	  private void applyVolumeAndContinue()
	  {
		  audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	        // While this activity is in front, the hardware volume keys adjust the music stream.
	        setVolumeControlStream(AudioManager.STREAM_MUSIC);
	      prefs = new Prefs();
	      String numStr = prefs.get(SplashActivity.this, "Set" + 5);
	      int volIndex = 0;
	   
	     
	      // For a stored "3" the level is 3 and the stream volume becomes 5. For null or "0" the
	      // level is 7 and the stream goes to its maximum.
	      if(numStr!=null && !"0".equals(numStr))

	          volIndex = Integer.parseInt(numStr);

	      else

	            volIndex = 7;

	       

	            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

	            // Levels 1 to 6 map to fixed volume indices 0, 2, 5, 8, 12 and 14, and level 7
	            // maps to the device maximum. Any other number leaves the volume unchanged.
	            switch(volIndex)

	            {

	            case 1:
	                  audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

	            break;

	            case 2:
	            	 audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);

	            break;

	            case 3:
	            	 audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

	            break;

	            case 4:
	            	 audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);

	            break;

	            case 5:
	            	 audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);

	            break;

	            case 6:
	            	 audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 14, 0);

	            break;

	            case 7:
	                  audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);

	            break;

	            }
	            
	           
	        // The player is a local that is started and not kept, so nothing here stops or
	        // releases it.
	        if (settings.getSetting(55)==1)
	        {
	        MediaPlayer player;
	         player = MediaPlayer.create(getBaseContext(),R.raw.m600);
	        player.start();
	             
	        }
	 	    	// SplashHandler gets an empty message 3 seconds later whether or not the sound
	 	    	// played, and the next step is left to that handler.
	 	    	new SplashHandler(this).sendEmptyMessageDelayed(0, 3000L);
	  }
	  
	  public void onConfigurationChanged(Configuration paramConfiguration)
	  {
	    super.onConfigurationChanged(paramConfiguration);
	    setContentView(R.layout.splash);
	  }
	  
	  public void onCreate(Bundle paramBundle)
	  {
	    super.onCreate(paramBundle);   
	  
	    setContentView(R.layout.splash);
	    
	    settings = (ovinavi)getApplicationContext();
	    Intent ix = getIntent();
	    // An int extra "splash" of 1, together with a saved location, skips every check. Main is
	    // opened with the saved point and map flag 1, and this screen closes.
	    int splash_screen = ix.getIntExtra("splash", 0);

	    	if (splash_screen==1 && settings.locationSaved)
	    	{
	    	Intent i = new Intent(this, Main.class);
	  		
	  		i.putExtra("data", settings.point);
	        i.putExtra("map",1);
	  		
	    	startActivity(i);
	        finish();
	    	
	        return;
	        
	        }
	    	
	    	TelephonyManager telephonyManager = (TelephonyManager)getSystemService("phone");

	    	telephonyManager.getDeviceId();
	    	
	    	// Same fallback as registration: the subscriber id, else the line number without dots,
	    	// else an empty string.
	    	phoneNumber = telephonyManager.getSubscriberId();
	    	if (phoneNumber== null)
	    	{
	    		TelephonyManager telephonyManager1 =  (TelephonyManager)getSystemService("phone");
	    		String PhoneNumber = telephonyManager1.getLine1Number();
	    		if (PhoneNumber == null)
	    		{
	    		PhoneNumber= "";	    			
	    		}
	    		else
	    		{
	    		PhoneNumber = PhoneNumber.replace(".", "");	
	    		}
	    		phoneNumber = PhoneNumber;
	  
	    	}

	    	InputStream input = null;
	    	OutputStream output = null;
	    	ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
	        // With no active network, the wireless settings screen opens and this one closes
	        // without setting a result.
	        if (netInfo == null)
	        {
	            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	            intent.addCategory(Intent.CATEGORY_DEFAULT);
	            startActivity(intent);
	            finish();
	        }
	       
	        else
	        {
	        // Setting 66 is set to 2 only by onActivityResult. Once stored, every later start with
	        // a network closes here with result 0.
	        if (settings.getSetting(66) == 2)
			{
				setResult(0, new Intent());
	    		finish();
	    		return;
			}
	        
	        	// The server test must answer exactly "1". An empty string from a failed request
	        	// also closes the screen with result 0.
	        	String jurl1 = fetchText("http://www.service.example/obi/test.asp");
	    	if (!jurl1.equals("1"))
	    	{
	    		setResult(0, new Intent());
	    		finish();
	    		return;
	    	}
	    	
	        File f = new File("/sdcard/obidata/database.cdb");
	        // Only a missing file triggers the download; an existing file is never refreshed here.
	        if(!f.isFile())
	        {
	            File fullobi = new File("/sdcard/obidata/");
	            
	            if(!fullobi.isDirectory())
	            	fullobi.mkdirs();
	        	
	        	
	        	try
	            {
	                URL u = new URL("http://www.service.example/obi/database.cdb");
	                URLConnection c = u.openConnection();
	                c.setConnectTimeout(10000);
	                c.setReadTimeout(10000);
	                // If connecting or opening the stream fails, input stays null and the later
	                // steps skip the copy, so no file is created.
	                input = c.getInputStream();
	           
	            }
	            
	        	
	            catch (MalformedURLException e)
	            {
	                
	                e.printStackTrace();
	            }
	            catch (IOException e)
	            {
	                
	                e.printStackTrace();
	            }
	        	
	            File z = new File("/sdcard/obidata/database.cdb");
	            try
	            {
	            	// The output file is created only when a download stream exists, so a failed
	            	// request leaves no empty file.
	            	if (input != null)
	                output = new FileOutputStream(z);
	            }
	            catch (FileNotFoundException e)
	            {
	                
	                e.printStackTrace();
	            }
	            try
	            {
	            	if (input != null && output != null)
	    			copyStream(input, output);

	            }
	            catch (IOException e)
	            {
	                
	                e.printStackTrace();
	                // A copy cut short is no database: drop it, so the next start fetches it again.
	                z.delete();
	            }
	            
	            // Streams close output first, then input, whether or not the copy succeeded. An
	            // exception while closing output skips closing input.
	            try
	            {
	            	if (output != null)
	                output.close();
	            	if (input != null)
	                input.close();
	            }
	            catch (IOException e)
	            {
	                
	                e.printStackTrace();
	            }
	    	} 
	        
	        // These four flags are reset on every start that gets past the download step, before
	        // the registration check.
	        settings.scanning = false;
	        settings.received = false;
	    	settings.sent = false;
	    	settings.visible = false;
	    	
	    	// An answer of "1" means registered. Anything else, including an empty string from a
	    	// failed request, sends the user to registration.
	    	String jurl = fetchText("http://www.service.example/obi/CheckJoin.asp?phone1="+phoneNumber);
	    	
	    	if (jurl.equals("1"))
	    	{
	    	applyVolumeAndContinue();
	    	}
	    	else
	    	{
	    		// Request code 0; the outcome comes back through onActivityResult.
	    		startActivityForResult(new Intent(this, RegistActivity2.class),0);
	    	}
	        }
	  }
	    	
	    /**
	     * Copies one byte per call until read returns -1, then flushes. A 3-byte file takes 4
	     * reads and 3 writes.
	     */
	    private static void copyStream(InputStream input, OutputStream output)
			  throws IOException
			 {
			  while (true)
			  {
			   int i = input.read();
			   if (i == -1){
			    break;
			   }
			   output.write(i);
			  }
			  output.flush();
			}
	    
	    protected void onDestroy()
	      {
	        super.onDestroy();
	        
	        // Frees the views of the splash layout root before asking the runtime for a garbage
	        // collection.
	        recycleViews(findViewById(R.id.FrameLayout1));
	        System.gc();
	      }
	    
	    // Detaches background callbacks and empties view groups recursively
	    private void recycleViews(View v)
	      {
	      if(v.getBackground() != null)
	      {
	    	  // A drawable keeps a reference to its callback view. Clearing it lets the view and
	    	  // drawable be collected separately.
	    	  v.getBackground().setCallback(null);
	      }
	      
	      if ((v instanceof ViewGroup))
	      {
	        // Children are visited before removeAllViews. Removing them first would make
	        // getChildCount zero and skip them.
	        for (int i = 0;  i< ((ViewGroup)v).getChildCount(); i++)
	          this.recycleViews(((ViewGroup)v).getChildAt(i));
	        ((ViewGroup)v).removeAllViews();
	        return;
	      }
	    }
		
	    @Override
		protected void onStart()
		{
			super.onStart();
		}
		
	  	 
}
