/*
 * Animates the smapw map view to the position its myLocationOverlay reports, each time this
 * Runnable is run.
 */
package com.welmeto;

import com.google.android.maps.MapController;

final class CenterOnLocationTask implements Runnable
{
	final smapw map;
	
	CenterOnLocationTask(smapw map)
	{
		this.map = map;
	}
	
	@Override
	public final void run()
	{
		MapController controller = map.mapView.getController();
		controller.animateTo(map.myLocationOverlay.getMyLocation());
	}
}
