package com.welmeto;

import android.view.View;
import android.widget.ImageButton;

/**
 * Steps the value of a row on each click of its button and updates the button's image
 *
 */
final class RowButtonListener
implements View.OnClickListener {
	
	/**
	 * The {@link RowAdapter} which created the row
	 */
	final RowAdapter adapter;
	
	/**
	 * {@link ImageButton} of the row handled by this listener
	 */
	private final ImageButton button;

	/**
	 * {@link RowItem} of the row handled by this listener
	 */
	private final RowItem item;
	
	/**
	 * RowButtonListener constructor
	 * 
	 * @param adapter the {@link RowAdapter} which created the row
	 * @param button {@link ImageButton} of the row
	 * @param item {@link RowItem} of the row
	 */
	RowButtonListener(final RowAdapter adapter, final ImageButton button, final RowItem item) {
		this.adapter = adapter;
		this.button = button;
		this.item = item;
	}

	/**
	 * Advances the row's value, wrapping from above 4 back to 1, stores it
	 * and refreshes the button image
	 * 
	 * @param v {@link View}
	 */
	@Override
	public final void onClick(final View v) {
		// Set by RowAdapter to the row position on every bind.
		final int pos = (Integer) v.getTag();
		// rows are listed in reverse order
		final int chitenIndex = (adapter.owner.app.digitDrawableIds-pos-1);
		// With digitDrawableIds of 10, row 0 maps to index 9 and row 9 to index 0.
		int quad = adapter.owner.loadChiSet(chitenIndex);
		// Values step 1, 2, 3, 4, 5, and anything above 4 wraps to 1; the wrap sends 367, every
		// other step 601. The saved value and the finishing entry are set to the same number.
		if (quad > 4) {
			adapter.owner.saveChiSet(chitenIndex, 1);
			adapter.owner.app.finishing.set(chitenIndex, 1);
			adapter.owner.app.alarmFlag.send(367);
		} else {
			adapter.owner.saveChiSet(chitenIndex, ++quad);
			adapter.owner.app.finishing.set(chitenIndex, quad);
			adapter.owner.app.alarmFlag.send(601);
		}
		button.setImageResource(adapter.owner.getChitenDrawableId(chitenIndex));
		item.setImageRes(adapter.owner.getChitenDrawableId(chitenIndex));
	}
}
