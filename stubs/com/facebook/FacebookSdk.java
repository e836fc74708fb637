/*
 * Stand-in for the Facebook SDK, whose support libraries are not served: logs the call.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    private static final String TAG = "FacebookSdk";

    public static void sdkInitialize(Context context) {
        Log.i(TAG, "sdkInitialize");
    }
}
