/*
 * Runtime thread checks: each method compares the caller's Looper with the main Looper and throws
 * IllegalArgumentException on a mismatch. A thread without a Looper counts as a background thread.
 */
package co.pelrarel.app.util;

import android.os.Looper;

public final class Assert {

    private Assert() {
    }

    public static void onBackgroundThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalArgumentException(
                    "Must be called on a thread different from the main thread.");
        }
    }

    public static void onMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalArgumentException("Must be called on main thread.");
        }
    }
}
