/*
 * Stand-in for the DataEye analytics SDK (not served): records its event in the log.
 */
package com.dataeye;

import android.util.Log;

public class DCAccount {
    private static final String TAG = "DCAccount";

    public static void setLevel(int level) {
        Log.i(TAG, "setLevel " + level);
    }
}
