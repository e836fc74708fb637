/*
 * Stand-in for the game's ad SDK (an ad service, not rebuilt here): its application class.
 */
package com.galrotix.sdk;

import android.app.Application;

public class BaseApplication extends Application {
}
