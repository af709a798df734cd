// Stand-in for com.google.android.maps.MapActivity of the old Google Maps v1 add-on for Android,
// which no package registry serves. Only the members the app calls.
package com.google.android.maps;

import android.app.Activity;

/**
 * Base of an activity that shows a {@link MapView}.
 */
public abstract class MapActivity extends Activity {
	/**
	 * @return whether the activity shows route information
	 */
	protected abstract boolean isRouteDisplayed();
}
