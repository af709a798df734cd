/*
 * Single-line, centred text field whose text size scales with the display width. Only the
 * two-argument constructor applies the size, centring and single-line settings.
 */
package com.welmeto;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

public class CustomEditText extends EditText {

	private Context context;

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setTextSize(25);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setMaxLines(1);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	// Scales the size relative to a 480 px wide screen
	@Override
	public void setTextSize(float size) {
		// The stored context must be an Activity, or this cast throws. On a 720 px wide display
		// the ratio is 1.5, so the size of 25 set in the constructor becomes 37.5 px.
		int width = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();

		float ratio = (float) width / 480;
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * ratio);
	}

}
