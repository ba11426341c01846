/*
 * Measures elapsed wall-clock time with one static start timestamp shared by all callers. Call
 * start first; checkpoint logs the time since start, and stop logs it and then resets the
 * timestamp to zero.
 */
package co.pelrarel.app.util.debug;

import co.pelrarel.app.util.LogUtils;

public class Timer {

    private static long startTimeMillis;

    public static void start() {
        startTimeMillis = System.currentTimeMillis();
    }

    public static void checkpoint(String prefix) {
        long result = System.currentTimeMillis() - startTimeMillis;
        LogUtils.v(Timer.class, prefix + " took " + result + "ms");
    }

    public static void stop(String prefix) {
        checkpoint(prefix);
        startTimeMillis = 0;
    }
}
