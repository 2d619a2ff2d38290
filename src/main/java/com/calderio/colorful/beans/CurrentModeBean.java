/*
 * Persists a handful of app settings in one private SharedPreferences file named by
 * Global.SharedPreferencesKey: the current mode, a skin index, an auto-connect flag and a
 * first-enter flag. Each static getter opens that file and reads its key with a fixed default, and
 * each setter writes through an editor with apply, which updates the in-memory preferences at once
 * and the disk later. Only the mode is also mirrored in a static field, which getSavedMode uses as
 * its fallback and refreshes on every read.
 */
package com.calderio.colorful.beans;

import android.content.Context;
import android.content.SharedPreferences;

import com.calderio.colorful.constants.Global;

public class CurrentModeBean {
	private static final String CurrentModekey = "CurrentModekey";
	/**
	 * Last mode read or written in this process; it starts at 0, so getSavedMode returns 0 until a
	 * mode has been stored.
	 */
	private static int currentMode;


	public static int getSavedMode(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(Global.SharedPreferencesKey, Context.MODE_PRIVATE);
		return currentMode = sharedPreferences.getInt(CurrentModekey,currentMode);
	}

	public static void saveCurrentMode(Context context, int currentMode) {
		// The write is skipped when the value equals the stored one; getSavedMode also refreshes
		// the in-memory copy.
		if (getSavedMode(context) != currentMode) {
			SharedPreferences preferences = context.getSharedPreferences(Global.SharedPreferencesKey, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(CurrentModekey, currentMode);
			editor.apply();
			CurrentModeBean.currentMode = currentMode;
		}
	}

	/**
	 * Returns 0 when no skin index has been saved.
	 */
	public static int getSkin(Context context) {
		return context.getSharedPreferences(Global.SharedPreferencesKey, Context.MODE_PRIVATE).getInt(Global.SKIN, 0);
	}

	public static void saveSkin(Context context, int index) {
		SharedPreferences preferences = context.getSharedPreferences(Global.SharedPreferencesKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(Global.SKIN, index);
		editor.apply();
	}

	public static boolean getAutoConnect(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(Global.SharedPreferencesKey, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(Global.IS_AUTO_CONNECT, false);
	}

	public static void saveAutoConnect(Context context, boolean autoConnect) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(Global.SharedPreferencesKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(Global.IS_AUTO_CONNECT, autoConnect);
		editor.apply();
	}

	/**
	 * Both flag getters default to false, so a key that was never saved reads as false.
	 */
	public static boolean getFirstEnter(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(Global.SharedPreferencesKey, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(Global.FIRST_ENTER, false);
	}

	public static void saveFirstEnter(Context context, boolean first) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(Global.SharedPreferencesKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(Global.FIRST_ENTER, first);
		editor.apply();
	}

}
