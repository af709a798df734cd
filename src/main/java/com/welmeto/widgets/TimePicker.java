/*
 * A compound widget with an input field and increment and decrement buttons, inflated from a
 * layout. Typed digits pass through ValueKeyListener, which accepts an edit only if the resulting
 * number lies in 0..maxValue and then stores it in value.
 */
package com.welmeto.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welmeto.R;
import com.welmeto.format.NumberFormats;

import java.text.NumberFormat;

public class TimePicker extends LinearLayout implements android.view.View.OnClickListener {
	
	  static String TAG = "CountdownPicker";
	  
	  private EditText input;
	  private Button upButton;
	  private Button downButton;
	  private NumberFormat format;
	  /**
	   * Updated by ValueKeyListener on each accepted edit; maxValue is the inclusive upper bound
	   * that listener checks.
	   */
	  int value = 0;
	  int maxValue = 60;

	  public TimePicker(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    LayoutInflater.from(context).inflate(R.layout.time_picker, this, true);
	    input = (EditText) findViewById(R.id.timepicker_input);
	    upButton = (Button) findViewById(R.id.increment);
	    downButton = (Button) findViewById(R.id.decrement);
	    
	    format = NumberFormats.twoDigitFormat();

	    upButton.setOnClickListener(this);
	    downButton.setOnClickListener(this);
	    input.setKeyListener(new ValueKeyListener(this));
	    // Shows the starting 0 padded to two digits, as 00.
	    input.setText(format.format(value));
	  }
	  
	  public void onClick(View v){
	  }


}
