/*
 * A TextView whose text size is given in pixels scaled by display width against a 480-pixel
 * baseline; the attribute-set constructor starts at size 23.
 */
package com.welmeto.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomText extends TextView {
	private Context context;
	
	public CustomText(Context context) {
		super(context);
		this.context = context;
	}
	public CustomText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setTextSize(23);
	}
	
	public CustomText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}


	@Override
	public void setTextSize(float size) {
		// The context must be an Activity for this cast; on a 720-pixel-wide display, size 23
		// becomes 720/480*23 = 34.5 px.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX,  ((Activity)context).getWindowManager().getDefaultDisplay().getWidth()/480f*size);
	}
}
