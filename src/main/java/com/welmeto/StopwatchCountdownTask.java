/*
 * Counts the owner's hours, minutes, seconds and hundredths down by one tenth per 100 ms sleep.
 * Each changed field goes to owner.handler as a Message whose arg1 names the field (0 tenths, 1
 * seconds, 2 minutes, 3 hours) and whose arg2 is its new value. Interrupting owner.thread ends the
 * loop at the while check or during the sleep.
 */
package com.welmeto;

import android.os.Message;
import android.util.Log;

/** 
 * Task class for countdown
 */
final class StopwatchCountdownTask implements Runnable  
{ 
    /**
     * Supplies the thread, the handler and the four time fields that this task reads and writes.
     */
    final Stopwatch owner;
    
    StopwatchCountdownTask(Stopwatch owner) {
        this.owner = owner;
    }

    @Override
    public final void run() 
    { 
      // Raises the priority of whichever thread runs this task, not of the thread that started it.
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
      // The thread also ends by itself when every field reaches zero, after which isRunning()
      // returns false.
      while (!this.owner.thread.isInterrupted())
      {
        
    	  try {
			// Ticks every 100 ms, so the hundredths field counts tenths here, from 9 down to 0.
			Thread.sleep(100);
		  } catch (InterruptedException e) { // Handle thread interrupt.
		  // sleep clears the interrupt flag when it throws, so without this break the while check
		  // would miss an interrupt that arrived mid-sleep.
		  break;
		  }
    	  
        // Nonzero tenths are decremented. At zero, tenths reload to 9 and one unit is borrowed
        // from the next nonzero field.
        if (this.owner.hundredths != 0) {
    	  this.owner.hundredths--;
    	  // Each send takes a fresh Message from the pool, since a sent message belongs to the
    	  // queue until handled.
    	  Message msgObj = Message.obtain();
          msgObj.arg1 = 0;
          msgObj.arg2 = this.owner.hundredths;
          this.owner.handler.sendMessage(msgObj);
        } else {
          this.owner.hundredths = 9;
          if (this.owner.seconds != 0) {
             // From 0:00:05.0 the next tick gives 0:00:04.9 and sends seconds 4 before tenths 9.
             this.owner.seconds--;
             Message msgObj = Message.obtain();
             msgObj.arg1 = 1;
             msgObj.arg2 = this.owner.seconds;
             this.owner.handler.sendMessage(msgObj);
             msgObj = Message.obtain();
             msgObj.arg1 = 0;
             msgObj.arg2 = this.owner.hundredths;
             this.owner.handler.sendMessage(msgObj);
          } else {
            // Borrowing a minute resets seconds to 59, so 2:00.0 becomes 1:59.9.
            if (this.owner.minutes != 0) {
          	  this.owner.minutes--;
          	  this.owner.seconds = 59;
          	  	 
          	  Message msgObj = Message.obtain();
              msgObj.arg1 = 2;
              msgObj.arg2 = this.owner.minutes;
              this.owner.handler.sendMessage(msgObj);
           	  msgObj = Message.obtain();
              msgObj.arg1 = 1;
              msgObj.arg2 = this.owner.seconds;
              this.owner.handler.sendMessage(msgObj);
            } else {
              // Borrowing an hour resets minutes and seconds, so 1:00:00.0 becomes 0:59:59.9.
              if (this.owner.hours != 0) {
            	  this.owner.hours--;
            	  this.owner.minutes = 59;
            	  this.owner.seconds = 59;
            	  Message msgObj = Message.obtain();
                  msgObj.arg1 = 3;
                  msgObj.arg2 = this.owner.hours;
                  this.owner.handler.sendMessage(msgObj);
                  msgObj = Message.obtain();
                  msgObj.arg1 = 2;
                  msgObj.arg2 = this.owner.minutes;
                  this.owner.handler.sendMessage(msgObj);
                  msgObj = Message.obtain();
                  msgObj.arg1 = 1;
                  msgObj.arg2 = this.owner.seconds;
                  this.owner.handler.sendMessage(msgObj);
           	  } else {
           		  //If a countdown hits 0:00:00, stop.
           		  break;
           	  }
          	  
            }        
          }
        }
      } Log.d("Clock", "returning from countdown thread");
    } 
}
