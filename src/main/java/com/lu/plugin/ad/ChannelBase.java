/*
 * Default hooks for a distribution channel. onCreate stores the activity and
 * setListener/getListener hold the plugin listener, while the splash, banner, interstitial, video,
 * native, billing, login and union methods do nothing. The banner and video readiness checks
 * return true and getPermissions returns null. Callers therefore see ads as ready and no extra
 * permissions unless a subclass overrides these methods.
 */
package com.lu.plugin.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lu.plugin.ILUPluginListener;
import com.lu.plugin.LUPlugin;

public class ChannelBase {
    protected Activity mActivity;
    protected ILUPluginListener mListener;

    protected boolean mVideoComplete = false;
    protected boolean mIsVideoReady = false;

    public void setListener(ILUPluginListener listener) {
        mListener = listener;
    }
    public ILUPluginListener getListener() {
        return mListener;
    }

    public void initChannel() {}
    public void init(Context context) {}
    /**
     * onCreate is the only method here that sets mActivity, so a subclass that overrides it must
     * store the activity itself or call super.
     */
    public void onCreate(Activity activity) {
         mActivity = activity;
    }
    public void onPause() {}
    public void onResume() {}
    public void onDestroy() {}
    public void onBackPressed() {}
    public void onNewIntent(Intent intent) {}

    public void showSplash() {}
    public void showHotSplash() {}

    public String[] getPermissions() {
        return null;
    }

    public void loadBanner() {}
    public boolean isBannerReady() {
        return true;
    }
    public void showBanner(boolean show) {}
    public void hideBanner() {}

    public void loadInterstitial() {}
    public void showInterstitial() {}
    public void showOptimizedInter() {}

    public void loadVideo() {}
    public void showVideo() {}
    public boolean isVideoReady() { return true; }

    public void loadVideoInterstitial() {}
    public void showVideoInterstitial() {}

    public void loadNative() {}
    public void showNative() {}

    public void doBilling(String data) {}

    public void login() { }
    public void goGameCenter() { }
    public void goGameComment() { }

    /**
     * The default body never invokes cb, so a caller relying on this callback gets no reply unless
     * a subclass calls it.
     */
    public void initUnion(Activity activity, LUPlugin.IInitUnionCallback cb) {
    }
}
