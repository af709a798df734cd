package com.welmeto;

/**
 * This class represents a single row of the list shown by {@link RowAdapter}
 *
 */
final class RowItem {
	/**
	 * Instantiating {@link NumberPickerDialog}
	 */
	final NumberPickerDialog owner;
	
	/**
	 * Icon resource ID
	 */
	private int imageRes;
	
	/**
	 * Title of the row
	 */
	private String title;
	
	/**
	 * Time text shown next to the title
	 */
	private String time;
	
	/**
	 * {@link RowItem} constructor
	 * @param owner object which instantiated this
	 * @param imageRes integer drawable resource
	 * @param title {@link String} title of the row
	 * @param time {@link String} time text of the row
	 */
	public RowItem(final NumberPickerDialog owner, final int imageRes, final String title, final String time) {
		 this.owner = owner;
		 // Only the image can change after construction; RowButtonListener updates it so that when
		 // the row is rebound, RowAdapter draws the stepped image instead of the initial one.
		 // Title and time have no setters.
		 this.imageRes = imageRes;
		 this.title = title;
		 this.time = time;
	}
	
	/**
	 * @return the integer image resource id of the row's button
	 */
	public final int getImageRes() {
		return imageRes;
	}
	
	/**
	 * Sets the image drawable for the row's button
	 */
	public final void setImageRes(final int imageid) {
		imageRes = imageid;
	}
	
	/**
	 * @return the {@link String} title of this row
	 */
	public final String getTitle() {
		return title;
	}
	
	/**
	 * @return the {@link String} time text of this row
	 */
	public final String getTime() {
		return time;
	}
}
