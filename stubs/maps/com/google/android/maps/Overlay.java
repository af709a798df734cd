// Stand-in for com.google.android.maps.Overlay of the old Google Maps v1 add-on for Android,
// which no package registry serves. Only the members the app calls; it draws nothing.
package com.google.android.maps;

import android.graphics.Canvas;

/**
 * Base of everything a {@link MapView} holds in its overlay list.
 */
public abstract class Overlay {
	/**
	 * Draws the overlay; the stand-in has no tiles or projection, so nothing is drawn.
	 */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * Draws through {@link #draw(Canvas, MapView, boolean)}.
	 *
	 * @return false: no further frames are needed
	 */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}
}
