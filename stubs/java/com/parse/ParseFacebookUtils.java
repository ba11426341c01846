// Stand-in for parsefacebookutils-v4 (not declared): every Facebook login ends as if the user cancelled it.
package com.parse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;

import bolts.Task;

public final class ParseFacebookUtils {

	private ParseFacebookUtils() {
	}

	public static void initialize(Context context) {
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Calls back on the main thread with no user and no error, as a cancelled login does.
	 */
	public static Task<ParseUser> logInWithReadPermissionsInBackground(Activity activity,
			Collection<String> permissions, final LogInCallback callback) {
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.done(null, null);
				}
			});
		}
		return Task.forResult(null);
	}
}
