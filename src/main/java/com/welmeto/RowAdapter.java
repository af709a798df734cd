package com.welmeto;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * This class is an {@link ArrayAdapter} extension class that binds
 * {@link RowItem} values to the row layout
 */
final class RowAdapter
extends ArrayAdapter {
	/**
	 * The instantiating {@link NumberPickerDialog} class
	 */
	final NumberPickerDialog owner;
	
	/**
	 * {@link LayoutInflater} instance variable
	 */
	private LayoutInflater inflater;

	
	/**
	 * {@link RowAdapter} constructor
	 * @param owner the instantiating {@link NumberPickerDialog}
	 * @param context {@link Context}
	 * @param list list of {@link RowItem}s
	 */
	public RowAdapter(final NumberPickerDialog owner, final Context context, final ArrayList list) {
		// Resource id 0 is passed because getView inflates the row layout itself.
		super(context, 0, list);
		this.owner = owner;
		inflater = (LayoutInflater) context.getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE);
	}
 	
 	/**
 	 * @return the view of the row
 	 * 
 	 * @param position the row's position within the list
 	 * @param convertView an old view to reuse, if any
 	 * @param parent the parent view
 	 */
 	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
 		View view = convertView;
	    // Recycled rows arrive in convertView; inflating only when it is null keeps one view per
	    // visible row.
	    if (view == null) { // grab the layout of a single row
	    	view = inflater.inflate(R.layout.our_row, null);
	    }
	    	    	
	    final RowItem item = (RowItem) getItem(position);
	    if (item != null) {
	    	final TextView name = (TextView) view.findViewById(R.id.txt1);
	    	final TextView time = (TextView) view.findViewById(R.id.time1);
	    	final ImageButton button = (ImageButton) view.findViewById(R.id.button1);
	    	button.setImageResource(item.getImageRes());
	    	// Tag and listener are reset on every bind because a recycled button may still carry
	    	// the position and item of another row; RowButtonListener reads the position from this
	    	// tag.
	    	button.setTag(position);
	    	// A focusable button inside a list row keeps the row itself from receiving clicks.
	    	button.setFocusable(false);
	    	button.setOnClickListener(new RowButtonListener(this, button, item));
			name.setText(item.getTitle());
			name.setGravity(Gravity.LEFT);
			name.setGravity(Gravity.CENTER_VERTICAL);
			time.setText(item.getTime());
			time.setGravity(Gravity.RIGHT);
			time.setGravity(Gravity.CENTER_VERTICAL);
	    }
	    return view;
	}
}
