/*
 * Handles zoom-button presses for the smap map and keeps map.zoomLevel within 16 to 20. Each press
 * sets zoomLevel to the view's level plus or minus one. If that leaves the range, it is clamped
 * and the controller is not asked to zoom, e.g. a zoom-in at 20 stays at 20.
 */
package com.welmeto;

import android.util.Log;
import android.widget.ZoomButtonsController;

import com.google.android.maps.MapController;

final class ZoomListener implements ZoomButtonsController.OnZoomListener
{
	final smap map;
	private final MapController controller;
	
	ZoomListener(smap map, MapController controller)
	{
		this.map = map;
		this.controller = controller;
	}
	
	@Override
	public final void onVisibilityChanged(boolean visible) 
	{
		// PASS
	}

	@Override
	public final void onZoom(boolean zoomin) 
	{
		Log.i("zoom", "zooomdf"+zoomin);
		if(zoomin) {
			map.zoomLevel = map.mapView.getZoomLevel()+1;
			if(map.zoomLevel > 20) 
			{
				map.zoomLevel = 20;
			} else {
				controller.zoomIn();
			}
			} else {
			map.zoomLevel = map.mapView.getZoomLevel()-1;
			if(map.zoomLevel < 16) 
			{
				map.zoomLevel = 16;
			} else {
				controller.zoomOut();
			}
		}
	}
}
