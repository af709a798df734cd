/*
 * Runs a timer on a background thread whose task counts hundredths, seconds, minutes and hours in
 * the package-visible fields and posts them to the Handler given at construction. start picks the
 * task by mode and launches it only when no thread is alive, stop interrupts that thread, and
 * reset zeroes the counters only while stopped.
 */
package com.welmeto;

import android.os.Handler;

/** 
 * Stopwatch and countdown timer that reports its fields to a Handler.
 */
public final class Stopwatch {  
  
	Handler handler;
    private Runnable countdownTask = new StopwatchCountdownTask(this);
    private Runnable stopwatchTask = new StopwatchTask(this);
    private int mode = 0;
    Thread thread;
    int hundredths;
    int seconds;
    int minutes;
    int hours;
    
  public Stopwatch(Handler handler) {
	  this.handler = handler;
  }
  
  public final void start() {

	  if (!isRunning()) {
	      switch (this.mode) {
              case 0: this.thread = new Thread(this.stopwatchTask); break;
              case 1: this.thread = new Thread(this.countdownTask); break;
              default: break;
	      }
	      this.thread.start();
	  }    
  }

  public final void stop() {
	  this.thread.interrupt();
  }
  
  public final boolean isRunning() {
    // A thread that has finished counts as stopped, so start can launch a fresh one.
    return this.thread != null && this.thread.isAlive();
  }
  
  public final void reset() {
	  if (!isRunning()) {
		  this.hundredths = 0;
		  this.seconds = 0;
		  this.minutes = 0;
		  this.hours = 0;
	  }
  }

  public final int getMinutes() {
	  return this.minutes;
  }
  
  public final int getSeconds() {
	  return this.seconds;
  }

  public final int getHundredths() {
	  return this.hundredths;
  }

}
