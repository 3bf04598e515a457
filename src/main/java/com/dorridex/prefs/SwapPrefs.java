/*
 * Reads and writes string values in the private preferences file named Swap, opened afresh on each
 * call.
 */
package com.dorridex.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SwapPrefs {

	static public String getPref(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("Swap",
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	static public void putPref(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("Swap",
				Context.MODE_PRIVATE);
		// apply() updates the in-memory values at once and writes to disk later.
		sp.edit().putString(key, value).apply();
	}
}
