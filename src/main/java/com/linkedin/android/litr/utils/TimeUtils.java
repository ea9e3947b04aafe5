/*
 * Converts microsecond and millisecond counts to fractional seconds as floats.
 */
package com.linkedin.android.litr.utils;

class TimeUtils {
    public static float microsToSeconds(long timeUs) {
        return timeUs / 1_000_000f;
    }

    public static float millisToSeconds(long timeMs) {
        return timeMs / 1_000f;
    }
}
