/*
 * Static helpers shared by the screens: toasts, a two-button dialog, and String values kept in two
 * private SharedPreferences files.
 */
package com.sellenex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Messages, dialogs and stored values. saveValue/getValue use the first store, which clearValues
 * empties when the session ends; saveValue2/getValue2 use a second store that outlives it. type 2
 * is a String, the only type stored.
 */
public class Futil {

	/**
	 * File names of the two preference stores; renaming them leaves whatever was saved under the
	 * old names unread.
	 */
	private static final String VALUES = "values", VALUES2 = "values2";

	public static void setMessage(Context context, String message) {
		// Must run on a thread with a looper; every caller shown calls it from a click or a
		// main-thread callback.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void saveValue(Context context, String key, String value, int type) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// following getValue sees the new value.
		context.getSharedPreferences(VALUES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/** Answers "" when nothing is stored under the key. */
	public static Object getValue(Context context, String key, int type) {
		return context.getSharedPreferences(VALUES, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveValue2(Context context, String key, String value, int type) {
		context.getSharedPreferences(VALUES2, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static Object getValue2(Context context, String key, int type) {
		return context.getSharedPreferences(VALUES2, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void clearValues(Context context) {
		// Only the first store is cleared, so values in values2 survive the end of a session.
		context.getSharedPreferences(VALUES, Context.MODE_PRIVATE).edit().clear().apply();
	}

	/** label1 is on the positive button and label2 on the negative one; both call listener. */
	public static void showDialog(Context context, String message, String label1, String label2,
			DialogInterface.OnClickListener listener) {
		// Both buttons share one listener, which tells them apart by its which argument,
		// DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(label1, listener)
				.setNegativeButton(label2, listener).show();
	}
}
