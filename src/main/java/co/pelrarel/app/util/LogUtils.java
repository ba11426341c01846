/*
 * Routes app log messages to Android Logcat under one shared tag and, depending on build flags in
 * Constants, to Crashlytics. Each message carries the calling class's simple name as a prefix.
 * Several methods write to Logcat only when Constants.debug is set and send to Crashlytics
 * otherwise.
 */
package co.pelrarel.app.util;

import android.util.Log;

import co.pelrarel.app.Constants;

import com.crashlytics.android.Crashlytics;

public final class LogUtils {

    private LogUtils() {

    }

    public static String getTag(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public static void v(Class<?> myClass, String msg) {
        String tag = myClass.getSimpleName();
        Log.v("WardrobeApp", tag + " : " + msg);
    }

    /**
     * Logcat output depends on Constants.debug, while Crashlytics breadcrumbs depend on
     * Constants.beta, so both, one or neither may fire.
     */
    public static void d(Class<?> myClass, String msg) {
        String message = getMessage(myClass, msg);
        if (Constants.debug) {
            Log.d("WardrobeApp", message);
        }
        if (Constants.beta) {
            Crashlytics.log(message);
        }
    }

    /**
     * For Stats.class and "saved" this yields "Stats:saved", with no spaces around the colon,
     * unlike v, which joins with " : ".
     */
    private static String getMessage(Class<?> myClass, String msg) {
        String simpleName = myClass.getSimpleName();
        return simpleName + ':' + msg;
    }

    /**
     * Uses the runtime class of o, so a subclass instance is tagged with the subclass name; o must
     * not be null.
     */
    public static void i(Object o, String msg) {
        String message = getMessage(o.getClass(), msg);
        if (Constants.debug) {
            Log.i("WardrobeApp", message);
        }
        if (!Constants.debug) {
            Crashlytics.log(message);
        }
    }

    public static void i(Class<?> myClass, String msg) {
        String message = getMessage(myClass, msg);
        if (Constants.debug) {
            Log.i("WardrobeApp", message);
        }
        if (!Constants.debug) {
            Crashlytics.log(message);
        }
    }


    /**
     * Outside debug builds only the throwable goes to Crashlytics, and msg is not part of that
     * report.
     */
    public static void error(Class<?> myClass, String msg, Throwable error) {
        String message = getMessage(myClass, msg);
        if (Constants.debug) {
            Log.e("WardrobeApp", message, error);
        }
        if (!Constants.debug) {
            Crashlytics.logException(error);
        }
    }

    public static void error(Object o, Throwable error) {
        LogUtils.error(o.getClass(), error);
    }

    public static void error(Class<?> myClass, Throwable error) {
        if (Constants.debug) {
            Log.e("WardrobeApp", myClass.getSimpleName(), error);
        }
        if (!Constants.debug) {
            Crashlytics.logException(error);
        }
    }

    /**
     * Always goes to Logcat regardless of build flags, and is never forwarded to Crashlytics.
     */
    public static void wtf(Class<?> myClass, String message) {
        Log.wtf("WardrobeApp", myClass.getSimpleName() + ':' + message);
    }

    /**
     * Always written to Logcat, and also kept as a Crashlytics breadcrumb when not in debug.
     */
    public static void w(Class<?> clazz, String msg) {
        String message = getMessage(clazz, msg);
        Log.w("WardrobeApp", message);
        if (!Constants.debug) {
            Crashlytics.log(message);
        }
    }
}
