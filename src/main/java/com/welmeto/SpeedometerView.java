/*
 * Custom view that draws a needle bitmap rotated about a point just above its centre. setAngle
 * stores the angle in degrees and asks for a redraw only when the value changes. onDraw rotates
 * the canvas by the angle, truncated to whole degrees, and draws the bitmap with its right edge
 * and top at the pivot.
 */
package com.welmeto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SpeedometerView extends View{
	private final Paint paint = new Paint();
    private final Path path = new Path();
    Bitmap dialBitmap = null;
	private double angle = 0.0D;
	  private int centerX = 0;
	  private int centerY = 0;
	  
	  int bw=0;
	  int bh2=0;
	  
	  
	   public SpeedometerView(Context context)
	    {
	    	this(context, null);
	    }
	  public SpeedometerView(Context context,AttributeSet attrs)
	    {
	    	this(context, attrs,0);
	    }
	  public SpeedometerView(Context context,AttributeSet attrs,int defStyle)
	  {
		  super(context, attrs, defStyle);
		  // The shorter constructors chain to this one, so every instance decodes the needle
		  // bitmap exactly once.
		  dialBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.top_hari2);
		  
	  }
	  
	  
	  public final void setAngle(double newAngle)
	    {
		  double d = this.angle;
		
	    this.angle = newAngle;
	 
	    // Equal values skip invalidate, so repeated updates with the same reading cause no redraw.
	    if (d != this.angle )
	    	{
	      invalidate();
	    	}
	  }
	  
	  
	  
	  protected void onDraw(Canvas canvas)
	    {
	      super.onDraw(canvas);
	      
	      if (dialBitmap!=null)

	      {
	      bw=dialBitmap.getWidth();
	      bh2=dialBitmap.getHeight()/2;
	     
	       
	     int X = getWidth()/2 ;
	     // The pivot sits 10 px above the vertical centre; in a 200 × 300 view it is (100, 140).
	     int Y = getHeight()/2 - 10;
	     
	    if(angle > 0 && !(angle > 205))
	    {
		    double angl=angle;
	    }
	     
	      // Positive angles turn clockwise. A value of 45.9 is truncated to 45 degrees before
	      // rotating.
	      canvas.rotate((int)angle, X,Y);
	      canvas.drawBitmap(dialBitmap, X-bw, Y, null);
	      }
	      
	}
	  
	  protected void onSizeChanged(int w, int h, int oldw, int oldh)
	  {
	      super.onSizeChanged(w, h, oldw, oldh);
	    
	      centerX=w/2;
	      centerY=h/2;
	  }
}
