/*
 * Handles taps on the stopwatch's lap button, sharing state through the activity's mode, lapIndex,
 * historyCount, lastTime and timer fields and the app's pointStep. A tap at least 300 ms after the
 * last accepted one starts a run from mode 1 or records a lap in mode 2. A second tap within 300
 * ms stops the timer, saves the time and moves to mode 3. Saved times go to preference slots
 * history0 to history4, and the next slot to use is stored as Stopnum.
 */
package com.welmeto;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

final class LapClickListener implements View.OnClickListener {

	final stopwatch activity;

	LapClickListener(stopwatch act) {
		this.activity = act;
	}

    @Override
    public final void onClick(View paramAnonymousView)
    {
        activity.app.config.playSoundNumber(601);
        
        long currentTime = System.currentTimeMillis();
        long btwtime = currentTime - activity.lastTime;
        int msec = (int) btwtime;
        Log.i("lasttime is " , " - " + msec);
        // The gap is measured from the last accepted tap. The double-tap branch sets lastTime to
        // -1, so the tap after it always counts as a single tap.
        if((currentTime - activity.lastTime >= 300)){
 	      activity.lastTime = currentTime;           	  
	  
	        switch (activity.mode)
	        {
	        case 1:
	            activity.timer.reset();
	            activity.showTime(Integer.valueOf(0), Integer.valueOf(0));
	            activity.showTime(Integer.valueOf(1), Integer.valueOf(0));
	            activity.showTime(Integer.valueOf(2), Integer.valueOf(0));
	            // lapIndex cycles 1 to 5 and back to 1, and its value picks the button icon. From
	            // 0, the first tap gives 1.
	            if (activity.lapIndex == 5){
	            	activity.lapIndex = 1;
	            } else activity.lapIndex++;
	            activity.lapsButton.setBackgroundResource(stopwatch.getModeIcon(Integer.toString(activity.lapIndex)));
	        	activity.timer.start();
	            activity.setMode(2);
	            break;
	        case 2:
	        	
	        	// Stored as minutes and seconds with no separator, then hundredths, so 1 min 5 s
	        	// 7/100 becomes "0105.07".
	        	String historizedTime = String.format("%02d%02d.%02d", new Object[] { Integer.valueOf(activity.timer.getMinutes()), Integer.valueOf(activity.timer.getSeconds()), Integer.valueOf(activity.timer.getHundredths()) });
	        	Prefs.putValue(activity.getBaseContext(), "history" + activity.app.pointStep, historizedTime);

	        	if (activity.lapIndex == 5){
	            	activity.lapIndex = 1;
	            } else activity.lapIndex++;
	            activity.lapsButton.setBackgroundResource(stopwatch.getModeIcon(Integer.toString(activity.lapIndex)));
	        	activity.timer.start();
            	activity.historyCount++;
            	if (activity.historyCount == 5){
            		activity.historyCount = 0;
            	}	            
	            activity.setMode(2);
	            
	        	// pointStep steps 0, 1, … 4, then back to 0, so slots history0 to history4 are
	        	// written; the slot is persisted as Stopnum.
	        	if(activity.app.pointStep >= 4){
	        		activity.app.pointStep = 0;
	        	} else activity.app.pointStep++;
	        	Prefs.putValue(activity.getBaseContext(), "Stopnum", Integer.toString(activity.app.pointStep));
	        	
	        	break;
	        }
        }   else {        	
        	// Double tap within 300 ms: stop and store the time
        	activity.lastTime = -1;
        	// The first tap of the pair has already taken the single-tap branch, so in mode 2 its
        	// lap was saved and the slot advanced before this save.
        	activity.timer.stop();
        	String historizedTime = String.format("%02d%02d.%02d", new Object[] { Integer.valueOf(activity.timer.getMinutes()), Integer.valueOf(activity.timer.getSeconds()), Integer.valueOf(activity.timer.getHundredths()) });
        	Prefs.putValue(activity.getBaseContext(), "history" + activity.app.pointStep, historizedTime);

        	activity.historyCount++;
        	if (activity.historyCount == 5){
        		activity.historyCount = 0;
        	}
        	activity.setMode(3);
        	
        	activity.timer.reset();
	        
        	if(activity.app.pointStep >= 4){
        		activity.app.pointStep = 0;
        	} else activity.app.pointStep++;
        	Prefs.putValue(activity.getBaseContext(), "Stopnum", Integer.toString(activity.app.pointStep));
       	
        }
    }
}
