/*
 * Reads and writes int and string values in one named SharedPreferences file in private mode,
 * reopening it from the stored context on each call.
 */
package com.neusoft.tvmate.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	private Context	context;

	public PrefsHelper(Context context) {
		this.context	= context;
	}

	public  int getInt(String key) {
		SharedPreferences prefs	= context.getSharedPreferences("VOTEAPP", 0);

		// A missing key yields -1, which UpdateChecker relies on when no version was stored.
		return	prefs.getInt(key, -1);
	}

	public  void putInt(String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("VOTEAPP", 0);

		SharedPreferences.Editor editor		= prefs.edit();

		editor.putInt(key, value);
		// commit writes synchronously, so a get that follows sees the new value.
		editor.commit();
	}

	public  void putString(String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("VOTEAPP", 0);
		SharedPreferences.Editor editor		= prefs.edit();

		editor.putString(key, value);
		editor.commit();
	}

	public  String getString(String key) {
		SharedPreferences prefs	= context.getSharedPreferences("VOTEAPP", 0);

		// A missing key yields an empty string rather than null.
		return	prefs.getString(key, "");
	}
}
