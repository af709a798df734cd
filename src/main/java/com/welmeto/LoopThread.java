/*
 * Base thread that calls the subclass's step() repeatedly until stopLoop clears the volatile
 * running flag, or until step throws, which is logged and ends the thread. It runs one priority
 * above its creator.
 */
package com.welmeto;

import android.util.Log;

public abstract class LoopThread
  extends Thread
{
  protected volatile boolean running = true;
  
  public LoopThread(String name)
  {
    super(name);
    setPriority(1 + Thread.currentThread().getPriority());
  }
  
  protected final void stopLoop()
  {
    this.running = false;
  }
  
  protected abstract void step();
  
  protected final void interruptLoop()
  {
    // Only interrupts; running stays true, so the loop goes on unless step reacts to the
    // interrupt.
    interrupt();
  }
  
  public void run()
  {
    try
    {
      while (this.running) {
        step();
      }
    }
    catch (Exception e)
    {
      Log.e("BaseThread", "Run-Loop Exception, stopping thread", e);
    }
  }
  
  public synchronized void start()
  {
    // A repeated start is ignored instead of throwing IllegalThreadStateException.
    if (getState() == Thread.State.NEW) {
    	super.start();
    }
  }
  
}
