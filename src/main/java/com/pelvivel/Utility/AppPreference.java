/*
 * Stores the fake caller's name, number and photo path in one private SharedPreferences file. Each
 * value has a setter and a getter, and clear wipes all three at once. The setup screen clears the
 * file when it starts and then writes values, and the answering screen reads them. That is why the
 * getters fall back to defaults when nothing was saved.
 */
package com.pelvivel.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {
	/**
	 * Every member opens this same file, so clear removes the name, number and image path
	 * together.
	 */
	private static final String CALL_FILE_NAME = "fake_call_file";
	private static final String CALLER_NAME = "caller_name";
	private static final String CALLER_NUMBER = "caller_number";
	private static final String IMAGE_PATH = "image_path";
	
	
	public static void setName(Context pContext, String pName) {
		SharedPreferences preferences = pContext.getSharedPreferences(
				CALL_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putString(CALLER_NAME, pName);
		// commit writes synchronously before returning, so a read from another screen right after
		// sees the new value.
		editor.commit();

	}

	public static String getName(Context pContext) {
		SharedPreferences preferences = pContext.getSharedPreferences(
				CALL_FILE_NAME, Context.MODE_PRIVATE);
		// "Home" is returned when no name has been saved, for example right after clear.
		return (preferences.getString(CALLER_NAME, "Home"));
	}
	
	
	public static void setNumber(Context pContext, String pNumber) {
		SharedPreferences preferences = pContext.getSharedPreferences(
				CALL_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putString(CALLER_NUMBER, pNumber);
		editor.commit();

	}
	
	
	public static String getNumber(Context pContext) {
		SharedPreferences preferences = pContext.getSharedPreferences(
				CALL_FILE_NAME, Context.MODE_PRIVATE);
		// This default number is returned when none has been saved.
		return (preferences.getString(CALLER_NUMBER, "5550123456"));
	}
	
	
	public static void setImagePath(Context pContext, String pPath) {
		SharedPreferences preferences = pContext.getSharedPreferences(
				CALL_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putString(IMAGE_PATH, pPath);
		editor.commit();

	}
	
	
	public static String getPath(Context pContext) {
		SharedPreferences preferences = pContext.getSharedPreferences(
				CALL_FILE_NAME, Context.MODE_PRIVATE);
		// Returns an empty string rather than null when no photo was chosen.
		return (preferences.getString(IMAGE_PATH, ""));
	}
	
	
	public static void clear(Context pContext) {
		SharedPreferences preferences = pContext.getSharedPreferences(
				CALL_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();

	}

}
