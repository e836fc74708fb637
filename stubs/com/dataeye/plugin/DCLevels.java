/*
 * Stand-in for the DataEye analytics SDK (not served): records each level event in the log.
 */
package com.dataeye.plugin;

import android.util.Log;

public class DCLevels {
    private static final String TAG = "DCLevels";

    public static void begin(String level) {
        Log.i(TAG, "begin " + level);
    }

    public static void complete(String level) {
        Log.i(TAG, "complete " + level);
    }

    public static void fail(String level, String reason) {
        Log.i(TAG, "fail " + level + ": " + reason);
    }
}
