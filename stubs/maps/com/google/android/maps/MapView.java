// Stand-in for com.google.android.maps.MapView of the old Google Maps v1 add-on for Android,
// which no package registry serves. Only the members the app calls, plus getMapCenter and
// setSatellite. It keeps the centre, the zoom level and the overlay list; it draws no tiles.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomButtonsController;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

/**
 * A map view: a centre, a zoom level and a live list of overlays.
 */
public class MapView extends FrameLayout {
	GeoPoint center = new GeoPoint(0, 0);
	int zoomLevel = MapController.MIN_ZOOM;
	private boolean satellite;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private ZoomControls zoomControls;
	private ZoomButtonsController zoomButtonsController;

	/**
	 * None of these constructors checks its context, unlike the real MapView, which throws
	 * IllegalArgumentException when it is not created inside a MapActivity.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The API key is ignored here; the real MapView needs a valid key to load its tiles.
	 */
	public MapView(Context context, String apiKey) {
		super(context);
	}

	/**
	 * @return the one controller of this map
	 */
	public MapController getController() {
		return controller;
	}

	/**
	 * @return the live overlay list; changing it changes what the map holds
	 */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public boolean isSatellite() {
		return satellite;
	}

	public void setSatellite(boolean on) {
		satellite = on;
	}

	/**
	 * @return zoom controls, not yet placed in any layout, whose buttons zoom this map in and out
	 */
	public View getZoomControls() {
		if (zoomControls == null) {
			zoomControls = new ZoomControls(getContext());
			zoomControls.setOnZoomInClickListener(new OnClickListener() {
				public void onClick(View v) {
					controller.zoomIn();
				}
			});
			zoomControls.setOnZoomOutClickListener(new OnClickListener() {
				public void onClick(View v) {
					controller.zoomOut();
				}
			});
		}
		return zoomControls;
	}

	/**
	 * Turns on the built-in controls, those of {@link #getZoomButtonsController()}.
	 */
	public void setBuiltInZoomControls(boolean on) {
		if (on) {
			getZoomButtonsController();
		}
	}

	/**
	 * @return the controller of the built-in zoom buttons, whose listener decides what a press does
	 */
	public ZoomButtonsController getZoomButtonsController() {
		if (zoomButtonsController == null) {
			zoomButtonsController = new ZoomButtonsController(this);
			zoomButtonsController.setOnZoomListener(new ZoomButtonsController.OnZoomListener() {
				public void onVisibilityChanged(boolean visible) {
				}

				public void onZoom(boolean zoomIn) {
					if (zoomIn) {
						controller.zoomIn();
					} else {
						controller.zoomOut();
					}
				}
			});
		}
		return zoomButtonsController;
	}
}
