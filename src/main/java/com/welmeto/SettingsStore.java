/*
 * Reads settings from the app's default SharedPreferences and, for a non-negative clock index,
 * opens a per-clock preferences file as well. getFlag answers boolean keys: a stored value wins,
 * and otherwise it falls back to built-in defaults. loadSavedLocation builds a GeoPoint from
 * stored coordinates only when no fallback is given.
 */
package com.welmeto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.maps.GeoPoint;

public final class SettingsStore {
	private final Context context;
	private final int clockIndex;
	private SharedPreferences defaultPrefs;
	private SharedPreferences prefs;
	private SharedPreferences clockPrefs;

	public SettingsStore(Context context, int clockIndex) {
		this.context = context;
		this.clockIndex = clockIndex;

		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs = defaultPrefs;

		// A negative index leaves clockPrefs null. Index 0 skips the loop and keeps "clock_00000".
		// Index 42 gives "clock_00042". An index of more than five digits writes into the
		// underscore and beyond.
		if (clockIndex >= 0) {
			StringBuilder prefsName = new StringBuilder("clock_00000");
			int digitPos = prefsName.length() - 1;
			while (clockIndex > 0) {
				// Writes the index digits right-aligned into the name
				prefsName.setCharAt(digitPos, (char) ((clockIndex % 10) + '0'));
				clockIndex /= 10;
				digitPos--;
			}
			// Mode 0 is Context.MODE_PRIVATE.
			clockPrefs = context.getSharedPreferences(prefsName.toString(), 0);
		}
	}

	public final int getClockIndex() {
		return clockIndex;
	}

	public final GeoPoint loadSavedLocation(GeoPoint fallback) {
		try {
			// Coordinates are stored as ints in the microdegree form that GeoPoint takes, and each
			// defaults to 0 when missing.
			int lat = defaultPrefs.getInt("saved-loc-lat", 0);
			int lng = defaultPrefs.getInt("saved-loc-long", 0);
			if (fallback == null) {
				fallback = new GeoPoint(lat, lng);
			}
			return fallback;
		} catch (NullPointerException e) {
			return null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public final boolean getFlag(String key) {
		if (prefs != null && prefs.contains(key)) {
			return prefs.getBoolean(key, false);
		}
		// Boolean.valueOf yields true only for "true", ignoring case, so any other resource text
		// means false.
		if (key.equals("use_12_hours_mode")) {
			String defVal = context.getString(R.string.default_use_12_hours_mode);
			return Boolean.valueOf(defVal).booleanValue();
		}
		if (key.equals("use_sound_touch") || key.equals("use_option_screen_sound") || key.equals("detect_home")) {
			return true;
		}
		return false;
	}
}
