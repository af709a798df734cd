package com.welmeto;

import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Stands in for the phone's LocationManager towards an app that targets an SDK below Android 12
 * (this one targets 22): such an app may still register GpsStatus listeners, which Robolectric
 * refuses for every app from SDK 31. The listeners are kept, and getGpsStatusListeners hands them
 * to a test that delivers GPS status events.
 */
@Implements(LocationManager.class)
public class LegacyGpsStatusShadow extends ShadowLocationManager {

	private final Set<GpsStatus.Listener> listeners = new LinkedHashSet<GpsStatus.Listener>();

	@Implementation
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		// No location permission is checked here, unlike LocationManager, which throws
		// SecurityException without ACCESS_FINE_LOCATION.
		synchronized (listeners) {
			listeners.add(listener);
		}
		return true;
	}

	@Implementation
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	@Override
	public List<GpsStatus.Listener> getGpsStatusListeners() {
		synchronized (listeners) {
			return new ArrayList<GpsStatus.Listener>(listeners);
		}
	}
}
