// Stand-in for com.google.android.maps.MyLocationOverlay of the old Google Maps v1 add-on for
// Android, which no package registry serves. Only the members the app calls, plus
// disableMyLocation. It takes its fixes from the "gps" provider of the LocationManager.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay of the device's own position. Tasks given to runOnFirstFix run once, on the first fix.
 */
public class MyLocationOverlay extends Overlay implements LocationListener {
	private final Context context;
	private final MapView mapView;
	private GeoPoint myLocation;
	private final List<Runnable> firstFixTasks = new ArrayList<Runnable>();

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
	}

	/**
	 * Starts taking fixes from the GPS provider.
	 *
	 * @return whether the GPS provider is enabled
	 */
	public boolean enableMyLocation() {
		// Only the gps provider is used here, unlike the real overlay, which also listens to the
		// network provider and reports whether any provider it uses is enabled.
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public void disableMyLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		manager.removeUpdates(this);
	}

	/**
	 * @return the last fix, or null before the first one
	 */
	public GeoPoint getMyLocation() {
		return myLocation;
	}

	/**
	 * Runs the task now if a fix is known, else on the first fix.
	 *
	 * @return true if it ran now
	 */
	public boolean runOnFirstFix(Runnable task) {
		if (myLocation != null) {
			task.run();
			return true;
		}
		firstFixTasks.add(task);
		return false;
	}

	public void onLocationChanged(Location location) {
		myLocation = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		mapView.invalidate();
		while (!firstFixTasks.isEmpty()) {
			firstFixTasks.remove(0).run();
		}
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
