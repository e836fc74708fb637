/*
 * Stand-in for the AppLogger analytics SDK (not served): records each call in the log. Every
 * method is static, as AppActivity calls them through the class and through a field never set.
 */
package com.tianti;

import android.content.Context;
import android.util.Log;

public class AppLogger {
    private static final String TAG = "AppLogger";

    public static void init(Context context, String appKey, String channel) {
        Log.i(TAG, "init " + appKey + " " + channel);
    }

    public static void onStart() {
        Log.i(TAG, "onStart");
    }

    public static void onEnd() {
        Log.i(TAG, "onEnd");
    }

    public static void onExit() {
        Log.i(TAG, "onExit");
    }

    public static void onSubStart(String stage) {
        Log.i(TAG, "onSubStart " + stage);
    }

    public static void onPassFail(boolean pass) {
        Log.i(TAG, "onPassFail " + pass);
    }

    public static void onSubEnd(String stage) {
        Log.i(TAG, "onSubEnd " + stage);
    }
}
