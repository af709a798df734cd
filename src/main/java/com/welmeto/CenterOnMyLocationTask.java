/*
 * Animates the smap map view's controller to the position its locationOverlay reports, each time
 * this Runnable runs.
 */
package com.welmeto;

import com.google.android.maps.MapController;

final class CenterOnMyLocationTask implements Runnable 
{
	final smap map;
	
	CenterOnMyLocationTask(smap map)
	{
		this.map = map;
	}
	
	@Override
	public final void run() 
	{
		MapController controller = map.mapView.getController();
		controller.animateTo(map.locationOverlay.getMyLocation());
	}
}
