/*
 * Serial registration screen. On OK it checks that a serial was typed and reads the subscriber id,
 * or the line number as a fallback. It then sends serial, number and macAddress in a synchronous
 * HTTP GET, and a body of exactly "1" returns RESULT_OK to the caller. The first two wrong serials
 * show an error alert, and the third shows a final alert handled by ConfirmDialogListener. Cancel
 * returns result 0, and tapping the field shows the soft keyboard.
 */
package com.welmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RegistActivity2 extends Activity
	implements View.OnClickListener
{
	 private EditText serialInput;
	 String phoneNumber = "";
	 String macAddress = "";
	 /**
	  * Counts failed checks starting from 1. The first failure raises it to 2 and the second to 3,
	  * so the third wrong serial reaches the final alert.
	  */
	 int attempts = 1;
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.reg_main2);
		serialInput = (EditText)findViewById(R.id.serial);
		 final ImageButton okButton = (ImageButton)findViewById(R.id.ok);
		 final ImageButton cancelButton = (ImageButton)findViewById(R.id.cancel);
		 okButton.setOnClickListener(this);
		 cancelButton.setOnClickListener(this);
		// This local finds the same view as the field, so the input type and click listener apply
		// to the field's view.
		EditText serialInput = (EditText)findViewById(R.id.serial);
		serialInput.setInputType(InputType.TYPE_CLASS_TEXT);
		serialInput.setOnClickListener(new SerialInputClickListener(this));
	}
	 public void onConfigurationChanged(Configuration paramConfiguration)
	  {
	    super.onConfigurationChanged(paramConfiguration);
	    setContentView(R.layout.reg_main2);
	  }
	  /**
	   * Returns the response lines joined without line breaks, or an empty string on a non-200
	   * status or any exception. Callers only compare the result with "1". Above API level 10 the
	   * calling thread's StrictMode policy is replaced with one permitting everything, so network
	   * I/O can run on that thread.
	   */
	  private static String fetchText(String url)
	    {
	        StringBuilder contents = new StringBuilder();

	        try {
	            URL url1 = new URL(url);
	            int i = Integer.parseInt(Build.VERSION.SDK);
	            if (i > 10) {
	                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	                StrictMode.setThreadPolicy(policy);
	            }

	            // create the request
	            HttpURLConnection urlConnection = (HttpURLConnection)url1.openConnection();
	            if (urlConnection != null)
	            {
	                // The connection attempt times out after 10 seconds. getResponseCode below is
	                // what actually sends the request.
	                urlConnection.setConnectTimeout(10000);
	                urlConnection.setUseCaches(false);

	                // Retrieve the response
	                if (urlConnection.getResponseCode() == 200)
	                {
	                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
	                String line;
	                while ((line = in.readLine()) != null) {
	                    // readLine strips line terminators, so a body of "1" followed by a newline
	                    // still yields "1".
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
	   * Percent-encodes the value as UTF-8 for a query string. The catch returns the value
	   * unchanged, but Java always supports UTF-8.
	   */
	  private static String encode(String value)
	    {
	        try {
	            return URLEncoder.encode(value, "UTF-8");
	        }
	        catch (UnsupportedEncodingException e)
	        {
	            return value;
	        }
	    }
	  public void onClick(View paramView)
	  {
	    switch (paramView.getId())
	    {
		    case R.id.cancel:
		        // Result code 0 is RESULT_CANCELED, which the caller treats as a cancel.
		        setResult(0, new Intent());
		        finish();
		        break;
		        
	    case R.id.ok:
	    	
	    	String myserial = serialInput.getText().toString();
	    	// An empty serial only shows an alert and keeps the screen open; it does not count as
	    	// an attempt.
	    	if (myserial.length()==0)
			 {
			     new AlertDialog.Builder(this)
			         .setTitle("Please Input Serial")
			         .setPositiveButton("OK", null)
			         .show();
			break;
			}
	    	TelephonyManager telephonyManager = (TelephonyManager)getSystemService("phone");

	    	telephonyManager.getDeviceId();
	    	
	    	// The subscriber id is preferred. If it is null, the line number is used with dots
	    	// removed, or an empty string when that is null too.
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
	    	if (phoneNumber == null)
	    	{
	    		setResult(0, new Intent());
		        finish();
		        break;
	    	}
	    	
	    	
	    	// Only the serial is URL-encoded; the number and macAddress are appended as they are.
	    	// Nothing in this class assigns macAddress, so it keeps its empty initial value.
	    	String jurl = fetchText("http://www.service.example/obi/check.asp?reg1="+encode(myserial) + "&phone=" + phoneNumber+"&mac="+macAddress);
	    	
	    	Intent i = new Intent(this, RegDiaLog.class);
	    	if (jurl.equals("1"))
	    	{
	    		// -1 is RESULT_OK, which the caller's onActivityResult treats as successful
	    		// registration.
	    		setResult(-1, new Intent());
		        finish();
		        break;}
	    	// While attempts is 1 or 2, the error alert is shown and the count rises. Once it
	    	// reaches 3, every further failure goes to the final alert.
	    	if (attempts<3)
	    	{
	    		attempts++;
	    		new AlertDialog.Builder(this)
	    		.setTitle("シリアルナンバーエラーです")
	    		.setPositiveButton("OK", null)
	    		.show();
	    		break;
	    		}
		    else
		    {
		    	
		    	 new AlertDialog.Builder(this)
		         .setTitle("もう一度OBINAVIⅡをダウンロードしてください。")
		         .setPositiveButton("OK", new ConfirmDialogListener(this))
		         .show();
		    }
	    	break;
	    
	    case R.id.serial:
	    	
	    	EditText ed = (EditText)findViewById(R.id.serial);
	    	InputMethodManager imManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
	    	// Flag 0 asks the input method to show the keyboard for the serial field without any
	    	// extra options.
	    	imManager.showSoftInput(ed, 0);
	    break;
	    }
	}
	 /**
	  * Passes a RESULT_OK from a child activity on as this activity's own RESULT_OK with empty
	  * data, then closes. Any other result leaves the screen open.
	  */
	 public void onActivityResult(int reqcode, int resultcode, Intent data)
	  	{
	  		if (resultcode == RESULT_OK)
	  		{
	  			Intent returnData = new Intent();
	  			setResult(RESULT_OK, returnData);
	  			finish();
	  		}
	  	}	
	
}
