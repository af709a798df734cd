// Stand-in for com.google.android.maps.MapController of the old Google Maps v1 add-on for
// Android, which no package registry serves. Only the members the app calls.
package com.google.android.maps;

/**
 * Moves and zooms its {@link MapView}. Zoom levels run from 1 to 21.
 */
public class MapController {
	static final int MIN_ZOOM = 1;
	static final int MAX_ZOOM = 21;

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	/**
	 * Moves to the point; with no tiles there is nothing to animate, so the centre is set at once.
	 */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/**
	 * @return the zoom level set, kept within 1 to 21
	 */
	public int setZoom(int zoomLevel) {
		mapView.zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
		mapView.invalidate();
		return mapView.zoomLevel;
	}

	/**
	 * @return true if the zoom level changed
	 */
	public boolean zoomIn() {
		int before = mapView.zoomLevel;
		return setZoom(before + 1) != before;
	}

	/**
	 * @return true if the zoom level changed
	 */
	public boolean zoomOut() {
		int before = mapView.zoomLevel;
		return setZoom(before - 1) != before;
	}
}
