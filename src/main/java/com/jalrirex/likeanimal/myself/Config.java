/*
 * Keeps the app's fixed ids and paths as static fields and persists string settings in the default
 * SharedPreferences. Each setter writes one key and commits it synchronously, and the matching
 * getter reads the same key, returning the text NULL when it was never written, so callers test
 * for that string rather than for null. getIMEI reads the device id through TelephonyManager.
 */
package com.jalrirex.likeanimal.myself;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

public class Config {

	/**
	 * Sent as app_id when an advert click is posted.
	 */
	public static final String APP_ID = "5";
	public static final String PATH_APP_ADVER = "ADVER/";

	/**
	 * These static paths are not filled from preferences here; setHost and getHost use the stored
	 * PATH_HOST key instead.
	 */
	public static String PATH_HOST;
	public static String PATH_HOST_CATEGORY;

	public static String PATH_HOST_CATEGORY_TYPE_SEARCH;
	public static String PATH_SEARCH_SHOWROOM;
	public static String PATH_SEARCH_PRODUCT_FAVORITE;
	public static String PATH_SEARCH_PRODUCT;

	/**
	 * Plain static fields, not final, so any code can change them at run time.
	 */
	public static String DOMAIN_PATH_ONLY = "http://www.checkraka.com";

	public static String DOMAIN_PATH = "http://www.checkraka.com/mobile/auth?mobile=abg";

	public static String PATH = "http://www.trueplookpanya.com/iphone/knowledge.php#knowledge";
	private static Config mInstance = null;
	/**
	 * Synchronized, so concurrent first calls still create just one shared instance.
	 */
	public static synchronized Config getInstance() {
		if (null == mInstance) {
			mInstance = new Config();
		}
		return mInstance;
	}

	public Config() {

	}

	public static void setHost(Activity activity, String HOST_URL) {

		// Each call fetches the default preferences for the activity's package, so every setter
		// and getter here shares one file.
		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = app_preferences.edit();

		// The key must match getHost exactly; a mismatch makes the getter return NULL.
		editor.putString("PATH_HOST", HOST_URL);
		// commit writes to disk on the calling thread, and its success flag is ignored.
		editor.commit();
	}

	public static String getHost(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Example: before any setHost call this returns the four-letter string NULL, not a null
		// reference.
		String PATH_HOST = prefs.getString("PATH_HOST", "NULL");
		return PATH_HOST;
	}

	public static void setTimeStampUpdate(Activity activity, String timeStamp) {

		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = app_preferences.edit();

		// Stored as text; nothing here checks its format.
		editor.putString("timestamp", timeStamp);
		editor.commit();
	}

	public static String getTimeStampUpdate(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String timestamp = prefs.getString("timestamp", "NULL");
		return timestamp;
	}

	public static void setCategoryXML(Activity activity, String CATEGORY_XML) {

		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = app_preferences.edit();

		editor.putString("CATEGORY_XML", CATEGORY_XML);
		editor.commit();
	}

	public static String getCategoryXML(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Returns whatever string setCategoryXML last committed, or NULL.
		String CATEGORY_XML = prefs.getString("CATEGORY_XML", "NULL");
		return CATEGORY_XML;
	}

	public static void setCategoryPATH(Activity activity, String CATEGORY_PATH) {

		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = app_preferences.edit();

		editor.putString("CATEGORY_PATH", CATEGORY_PATH);
		editor.commit();
	}

	public static String getCategoryPATH(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String CATEGORY_PATH = prefs.getString("CATEGORY_PATH", "NULL");
		return CATEGORY_PATH;
	}

	public static void setSearchPATH(Activity activity, String SEARCH_PATH) {

		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = app_preferences.edit();

		editor.putString("SEARCH_PATH", SEARCH_PATH);
		editor.commit();
	}

	public static String getSearchPATH(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Like the other getters, an empty string stored earlier comes back empty, not as NULL.
		String SEARCH_PATH = prefs.getString("SEARCH_PATH", "NULL");
		return SEARCH_PATH;
	}

	public static void setUserConfig(Activity activity, String UserData) {

		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = app_preferences.edit();

		editor.putString("User_Config", UserData);
		editor.commit();
	}

	public static String getUserConfig(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String userConfig = prefs.getString("User_Config", "NULL");
		return userConfig;
	}

	public static void setLastedUser(Activity activity, String lastedUser) {

		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = app_preferences.edit();

		// Key spelled Lasted_User; getLastedUser must use the same spelling.
		editor.putString("Lasted_User", lastedUser);
		editor.commit();
	}

	public static String getLastedUser(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String lastedUser = prefs.getString("Lasted_User", "NULL");
		return lastedUser;
	}

	public static void setPasswordConfig(Activity activity, String password) {

		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = app_preferences.edit();

		editor.putString("User_Password", password);
		editor.commit();
	}

	public static String getPasswordConfig(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String password = prefs.getString("User_Password", "NULL");
		return password;
	}

	public static void setFavoriteConfig(Activity activity, String favorite) {

		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = app_preferences.edit();

		editor.putString("Favorite", favorite);
		editor.commit();
	}

	public static String getFavoriteConfig(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String favorite = prefs.getString("Favorite", "NULL");
		return favorite;
	}

	static public String getIMEI(Activity activity) {
		// getDeviceId needs the READ_PHONE_STATE permission, or it throws SecurityException.
		TelephonyManager telephonyManager = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		// Returns null when the device id is unavailable, for example on devices without
		// telephony.
		return telephonyManager.getDeviceId();
	}
}
