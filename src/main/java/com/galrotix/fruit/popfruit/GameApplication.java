/*
 * Installs MultiDex as soon as the base context attaches, so classes in secondary dex files can
 * load.
 */
package com.galrotix.fruit.popfruit;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.galrotix.sdk.BaseApplication;

public class GameApplication extends BaseApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

    }
}
