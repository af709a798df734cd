// Stand-in for com.google.android.maps.ItemizedOverlay of the old Google Maps v1 add-on for
// Android, which no package registry serves. Only the members the app calls, plus getItem.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * An overlay of markers that all use one default marker image. Subclasses supply the items
 * through {@link #size()} and {@link #createItem(int)}; {@link #populate()} takes them in.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final ArrayList<Item> items = new ArrayList<Item>();

	/**
	 * Unlike the real class, nothing draws the markers: draw comes from Overlay, which draws
	 * nothing in this stub.
	 */
	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/**
	 * Sets the bounds so that the bottom centre of the marker sits on the item's point.
	 */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Takes every item the subclass holds, from createItem(0) to createItem(size() - 1).
	 */
	protected final void populate() {
		items.clear();
		int count = size();
		for (int i = 0; i < count; i++) {
			items.add(createItem(i));
		}
	}

	/**
	 * @return the item taken in at the last populate
	 */
	public final Item getItem(int position) {
		return items.get(position);
	}
}
