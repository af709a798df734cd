package com.welmeto;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * The {@link MarkerOverlay} class is an {@link ItemizedOverlay} holding a list of
 * {@link OverlayItem}s drawn with a single marker and without shadows.
 */
public final class MarkerOverlay extends ItemizedOverlay {
	/**
	 * {@link ArrayList} instance variable
	 */
	private ArrayList items = new ArrayList();
	
	/**
	 * {@link MarkerOverlay} constructor
	 * 
	 * @param marker {@link Drawable}
	 */
	public MarkerOverlay(final Drawable marker) {
		// boundCenterBottom sets the marker bounds so its bottom centre sits on each item's point.
		super(boundCenterBottom(marker));
	}

	/**
	 * Adds {@link OverlayItem} to items variable and repopulates the overlay
	 * 
	 * @param overlay to add to map
	 */
	public final void addItem(final OverlayItem overlay) {
		items.add(overlay);
		// ItemizedOverlay reads items through size and createItem when populate runs, so populate
		// must follow every add.
		populate();
	}
	
	/**
	 * @return OverlayItem for specified index
	 * 
	 * @param i index
	 */
	@Override
	protected final OverlayItem createItem(final int i) {
		return (OverlayItem) items.get(i);
	}

	/**
	 * Draws the overlay, always without shadow
	 * 
	 * @param shadow ignored
	 * @return result of the superclass draw
	 */
	@Override
	public final boolean draw(final Canvas canvas, final MapView mapView, final boolean shadow, final long when) {
		// The shadow flag is replaced by false, so no shadow is drawn.
		return super.draw(canvas, mapView, false, when);
	}

	/**
	 * @return size of {@link ArrayList}
	 */
	@Override
	public final int size() {
		return items.size();
	}
}
