/*
 * Static helpers over the default SharedPreferences: every reader funnels into getString and every
 * writer into putString, so the alias names behave identically.
 */
package com.welmeto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings store: decimal strings under string keys in the default shared preferences.
 * A missing key reads as null (0 through getInt); storing null removes the key.
 */
final class Prefs {

	static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	static String get(Context context, String key) {
		return getString(context, key);
	}

	static String getValue(Context context, String key) {
		return getString(context, key);
	}

	static String read(Context context, String key) {
		return getString(context, key);
	}

	static int getInt(Context context, String key) {
		String value = getString(context, key);
		// A stored "12" yields 12; a value that is not a decimal integer makes Integer.parseInt
		// throw NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}

	static int readInt(Context context, String key) {
		return getInt(context, key);
	}

	static void putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		// commit writes synchronously, blocking the calling thread until the store is updated.
		editor.commit();
	}

	static void put(Context context, String key, String value) {
		putString(context, key, value);
	}

	static void putValue(Context context, String key, String value) {
		putString(context, key, value);
	}

	static void write(Context context, String key, String value) {
		putString(context, key, value);
	}

	static void saveSetting(Context context, String key, int value) {
		// The int goes in as its decimal string, so saveSetting with 7 stores "7" and getInt reads
		// it back as 7; -3 round-trips as "-3".
		putString(context, key, Integer.toString(value));
	}

	static void remove(Context context, String key) {
		putString(context, key, null);
	}
}
