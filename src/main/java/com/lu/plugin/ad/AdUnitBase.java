/*
 * Base for one ad unit: load restarts mLoadIdx at zero and posts loadAd to the activity's UI
 * thread, while readiness, showing and lifecycle hooks are empty defaults that subclasses
 * override.
 */
package com.lu.plugin.ad;

import android.app.Activity;

import java.util.Timer;

public class AdUnitBase {
    protected Activity mActivity;
    protected AdConfig.AdUnit mAdUnit;
    protected IAdListener mListener;
    protected boolean mIsLoading = false;
    protected boolean mIsReady = false;
    protected int mLoadIdx = 0;

    protected Timer mTimer = new Timer();

    public AdUnitBase (Activity act, IAdListener listener) {
        mActivity = act;
        mListener = listener;
    }

    public void load() {
        // Without an activity there is no UI thread to post to, so load does nothing.
        if (mActivity == null)
            return;

        mLoadIdx = 0;
        mActivity.runOnUiThread(this::loadAd);
    }

    public boolean isReady() { return mIsReady; }
    public void show() {}
    public void onPause() {}
    public void onResume() {}
    public void onDestroy() {}
    protected void loadAd() {}

    protected void reload() {}
}
