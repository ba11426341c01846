// Stand-in for the unserved UserVoice SDK: setup and the feedback screen do nothing.
package com.uservoice.uservoicesdk;

import android.content.Context;

public final class UserVoice {

	private UserVoice() {
	}

	public static void init(Config config, Context context) {
	}

	public static void launchUserVoice(Context context) {
	}
}
