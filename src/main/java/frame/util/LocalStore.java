/*
 * Reads and writes single values in the private SharedPreferences file "LocalStore", fetched from
 * the given Context on each call. Writes use commit, so they finish synchronously before
 * returning.
 */
package frame.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the framework's stored values (SharedPreferences "LocalStore").
 */
public class LocalStore {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("LocalStore", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key) {
		// A key that was never stored reads as false.
		return prefs(context).getBoolean(key, false);
	}

	public static long getLong(Context context, String key, long def) {
		return prefs(context).getLong(key, def);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}
}
