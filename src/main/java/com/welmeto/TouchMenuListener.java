/*
 * Turns presses on the speed screen into navigation by hit-testing two rectangles laid out on a
 * 480x800 reference, or 800x480 when app.enabled is set, and scaled to the display. A press in the
 * left rectangle opens drag and one in the right opens clock2; either first stops refresh messages
 * and location updates, then finishes this activity.
 */
package com.welmeto;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class TouchMenuListener implements View.OnTouchListener
{
	final speed activity;
	
	TouchMenuListener(speed activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, android.view.MotionEvent event) 
	{		
		float calc_scale = activity.getBaseContext().getResources().getDisplayMetrics().density;
		
		Display dis = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        float x = event.getX();
		float y = event.getY();
		int screenX = dis.getWidth();
		int screenY =  dis.getHeight();
		// Reference-to-screen scale, e.g. a 720-pixel-wide display gives adapt_x 1.5, so x
		// 400..480 becomes 600..720.
		float adapt_x  = screenX/480f; //applying proportional scale
        float adapt_y = screenY/800f;
        int rightButtonX1 = 400;
        int rightButtonX2 = 480;
        int bottomButtonY1 = 200;
        int bottomButtonY2 = 280;
        int leftButtonX1 = 0;
        int leftButtonX2 = 80;
        // leftButtonY2 is a height added to leftButtonY1, while bottomButtonY2 is an absolute
        // bottom edge.
        int leftButtonY2 = 80;
        int leftButtonY1 = 200;
       	 // With app.enabled set the reference becomes 800x480 and the left button's top moves to
       	 // 150.
       	 if (activity.app.enabled) {
        		leftButtonX1 = 0;
            	leftButtonX2 = 80;
            	leftButtonY2 = 80;
            	leftButtonY1 = 150;
            	rightButtonX1 = 400;
            	rightButtonX2 = 480;
            	bottomButtonY1 = 200;
            	bottomButtonY2 = 280;
     		adapt_x = screenX/800f;
    		adapt_y = screenY/480f;
    	 }
        switch (event.getAction()) {
        case android.view.MotionEvent.ACTION_DOWN: 
        	Log.i("touch", Float.toString(x)+"---"+Float.toString(y));
        	// Bounds are strict, so a press exactly on an edge misses; by default the left
        	// rectangle spans x 0..80 and y 200..280.
        	if((x > leftButtonX1*adapt_x && x < leftButtonX2*adapt_x && y > leftButtonY1*adapt_y && y < (leftButtonY1+leftButtonY2)*adapt_y)) {
        		activity.resumed = false;
        		if(activity.handler != null) activity.handler.removeMessages(0);
        	    if(activity.locationManager != null) activity.locationManager.removeUpdates(activity.locationListener);
        		Intent i = new Intent(activity, drag.class);
        		activity.startActivity(i);
                activity.finish();
                } if((x > rightButtonX1*adapt_x && x < rightButtonX2*adapt_x && y > bottomButtonY1*adapt_y && y < bottomButtonY2*adapt_y)) {
        		activity.resumed = false;
        		if(activity.handler != null) activity.handler.removeMessages(0);
        	    if(activity.locationManager != null) activity.locationManager.removeUpdates(activity.locationListener);
        		Intent i = new Intent(activity, clock2.class);
        		activity.startActivity(i);
                activity.finish();
        }
        break;
        case android.view.MotionEvent.ACTION_UP: 
        break;
    }
        // true is returned for every event, whether or not it hit a rectangle.
        return true;
	}
	}
