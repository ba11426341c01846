// Stand-in for the unserved Crashlytics SDK: nothing is reported; log lines go to logcat.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

	private static final String TAG = "Crashlytics";

	public Crashlytics() {
	}

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void log(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
	}

	public static void logException(Throwable throwable) {
	}

	public static void setUserIdentifier(String identifier) {
	}

	public static void setBool(String key, boolean value) {
	}
}
