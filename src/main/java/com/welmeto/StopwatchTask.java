/*
 * Counts elapsed time for its Stopwatch in ten-millisecond steps, carrying hundredths into
 * seconds, minutes and hours, and posts each changed unit to the owner's Handler with arg1 naming
 * the unit (0 hundredths, 1 seconds, 2 minutes, 3 hours) and arg2 its new value.
 */
package com.welmeto;

import android.os.Message;
import android.util.Log;

/** 
 * Task class for stopwatch
 */
final class StopwatchTask implements Runnable  
{ 
    final Stopwatch owner;
    
    StopwatchTask(Stopwatch owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
    	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		// The loop ends either on this flag or when sleep throws, since the throw clears the flag.
		while (!this.owner.thread.isInterrupted()) {
		  
    	  try {
			Thread.sleep(10);
		  } catch (InterruptedException e1) {
			// Handle thread interrupt.
			break;
		  }
			
		  // On a rollover, messages go from the largest unit down: from 59:59.99 the next tick
		  // sends hours 1, then minutes 0, seconds 0 and hundredths 0.
		  this.owner.hundredths++;

	      if (this.owner.hundredths == 100) { // Seconds
	        this.owner.hundredths = 0;
	        this.owner.seconds++;
	        
	        if (this.owner.seconds == 60) { // Minutes
	          this.owner.seconds = 0;
	          this.owner.minutes++;
	          
	          if (this.owner.minutes == 60) { // Hours
	            this.owner.minutes = 0;
	            this.owner.hours++;
        	    Message msgObj = Message.obtain();
        	    msgObj.arg1 = 3;
        	    msgObj.arg2 = this.owner.hours;
        	    this.owner.handler.sendMessage(msgObj);
	          }
    	      Message msgObj = Message.obtain();
    	      msgObj.arg1 = 2;
    	      msgObj.arg2 = this.owner.minutes;
    	      this.owner.handler.sendMessage(msgObj);
	        }
  	      Message msgObj = Message.obtain();
  	      msgObj.arg1 = 1;
  	      msgObj.arg2 = this.owner.seconds;
  	      this.owner.handler.sendMessage(msgObj);
	      }
  	      Message msgObj = Message.obtain();
  	      msgObj.arg1 = 0;
  	      msgObj.arg2 = this.owner.hundredths;
  	      this.owner.handler.sendMessage(msgObj);  
		} Log.d("Clock", "returning from stopwatch thread");
    } 
}
