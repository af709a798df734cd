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
		// rows are listed in reverse order, walking the 50-slot ring back from userCount
		final int chitenIndex = (adapter.owner.session.userCount-pos-1+50)%50;
		// With userCount of 10, row 0 maps to index 9, row 9 to index 0 and row 10 to index 49.
		int quad = adapter.owner.loadChiSet(chitenIndex);
		// Values step 1, 2, 3, 4, 5, and anything above 4 wraps to 1; the wrap sends 367, every
		// other step 601. The saved value and the user point's count are set to the same number.
		if (quad > 4) {
			adapter.owner.saveChiSet(chitenIndex, 1);
			adapter.owner.session.session.cameras[chitenIndex].count = 1;
			adapter.owner.session.config.playSoundNumber(367);
		} else {
			adapter.owner.saveChiSet(chitenIndex, ++quad);
			adapter.owner.session.session.cameras[chitenIndex].count = quad;
			adapter.owner.session.config.playSoundNumber(601);
		}
		button.setImageResource(adapter.owner.getChitenDrawableId(chitenIndex));
		item.setImageRes(adapter.owner.getChitenDrawableId(chitenIndex));
	}
}
