/*
 * Runs a translucent confirm screen whose OK and cancel buttons each hand this activity to their
 * own listener class. The activity keeps the progress dialog and two handlers as shared state for
 * those helpers. showReleased changes the dialog text and schedules a dismiss task on
 * cancelHandler.
 */
package com.welmeto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

public final class CancelDialLog extends Activity {
	protected ProgressDialog progressDialog;
	public int counter = 0;
	public int flagCount = 0;
	Handler cancelHandler = new CancelDialHandler(this);
	 Handler dismissHandler;
	 ovinavi settings;
	
	 public CancelDialLog() {
	  this.dismissHandler = new CancelDialFinishHandler(this);
	  
	 }

	 // Shows the released message and schedules the next step on the next 3-second boundary
	 static void showReleased(CancelDialLog log) {
	  if (log.progressDialog != null && log.progressDialog.isShowing()) {
	   log.progressDialog.setMessage("解除しました");
	  }
	  // The delay is the time left until the next multiple of 3000 ms since the epoch, so it is
	  // always 1 to 3000 ms. At a remainder of 1200 ms, the task runs 1800 ms later.
	  log.cancelHandler.postDelayed(new CancelDialDismissTask(log), 3000L - System.currentTimeMillis() % 3000L);
	 }

	 protected final void onApplyThemeResource(Resources.Theme theme, int resid, boolean first)
	  {
	  super.onApplyThemeResource(theme, resid, first);
	 }
	 
	 public final void onCreate(Bundle savedInstanceState)
	 {
		 super.onCreate(savedInstanceState);
	  
		 setContentView(R.layout.cancel_dialog);
		 this.progressDialog = new ProgressDialog(this);
		 settings = (ovinavi)getApplicationContext();
		
		 final ImageButton okBtn = (ImageButton)findViewById(R.id.ok);
		 final ImageButton canBtn = (ImageButton)findViewById(R.id.cancel);
	 // Build.VERSION.SDK is the API level as a string. Above level 14 the window gets a
	 // half-transparent black background; older levels set window flag 4 instead.
	 if (Integer.parseInt(Build.VERSION.SDK) > 14)
		 getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(127, 0, 0, 0)));
	 else
		 getWindow().setFlags(4, 4);
	 okBtn.setOnClickListener(new CancelDialClickListener(this));
	 canBtn.setOnClickListener(new DialLogClickListener(this));

	 }
}
