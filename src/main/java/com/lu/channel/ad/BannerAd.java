/*
 * Owns one standard-size AdMob banner view, which is added to the activity's content on creation,
 * kept hidden, and loaded straight away. Load state and visibility are tracked separately: mIsShow
 * records what the caller asked for, so a finished load makes the view visible only if show was
 * requested, while show and hide change the view at once on the UI thread. A failed load or a
 * close schedules another load ten seconds later through the timer, and each event is reported to
 * the IAdListener under the name "Banner".
 */
package com.lu.channel.ad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.lu.plugin.LUPlugin;
import com.lu.plugin.ad.AdUnitBase;
import com.lu.plugin.ad.IAdListener;

import java.util.TimerTask;

public class BannerAd extends AdUnitBase {
    private static final String TAG = "BannerAd";

    private AdView mBannerView;
    private FrameLayout.LayoutParams mBannerLayoutParams;

    // banner设置
    private boolean mIsShow = false;
    private int mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public BannerAd(Activity activity, IAdListener listener) {
        super(activity, listener);
        init();
        load();
    }

    private void init() {
        // The unit config comes from the plugin's global ad config, and its single id is read only
        // here, at init.
        mAdUnit = LUPlugin.adConfig.bannerAd;

        mBannerView = new AdView(mActivity);
        mBannerView.setAdUnitId(mAdUnit.getId());
        mBannerView.setAdSize(AdSize.BANNER);
        mBannerView.refreshDrawableState();
        // Starts hidden, so nothing appears until show is called or a load completes with mIsShow
        // set.
        mBannerView.setVisibility(View.GONE);

        mBannerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBannerLayoutParams.gravity = mGravity;

        // addContentView changes the view hierarchy, so it runs on the UI thread; the banner is
        // laid over the existing content rather than replacing it.
        Runnable r = () -> mActivity.addContentView(mBannerView, mBannerLayoutParams);
        mActivity.runOnUiThread(r);
    }

    @Override
    protected void loadAd() {
        // Blocks a second request while one is in flight or an ad is already loaded.
        if (mIsLoading || mIsReady)
            return;
        AdRequest request = new AdRequest.Builder().build();
        mBannerView.loadAd(request);
        mBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
                if (mListener != null)
                    mListener.onAdClick("Banner");
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed");
                // Clearing the ready flag first lets reload pass its guard and schedule a new
                // load.
                mIsReady = false;
                reload();
                if (mListener != null)
                    mListener.onAdClose("Banner");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                Log.e(TAG, "onAdFailedToLoad:" + e.getMessage());
                // Both flags must be false before reload, or its guard would skip the retry.
                mIsLoading = false;
                mIsReady = false;
                reload();
                if (mListener != null)
                    mListener.onAdFailed("Banner", e.getMessage());
            }

            @Override
            public void onAdImpression() {
                Log.e(TAG, "onAdImpression");
                if (mListener != null)
                    mListener.onAdShow("Banner");
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded");
                mIsReady = true;
                mIsLoading = false;

                // A load that finishes before show was called leaves the banner hidden, and a
                // later show makes it visible.
                int status = mIsShow ? View.VISIBLE : View.GONE;
                mBannerView.setVisibility(status);
                if (mListener != null)
                    mListener.onAdReady("Banner");
            }

            @Override
            public void onAdOpened() {
                Log.e(TAG, "onAdOpened");
            }
        });

        // The load callbacks clear this flag.
        mIsLoading = true;
        if (mListener != null)
            mListener.onAdLoad("Banner");
    }

    @Override
    public void reload() {
        if (mIsLoading || mIsReady)
            return;
        // Retries after 10 * 1000 ms, that is ten seconds.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "reload");
                load();
            }
        }, 10 * 1000);
    }

    @Override
    public void show() {
        show(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * The request is stored before the activity check, so a banner that finishes loading later
     * still honours it.
     */
    public void show(int gravity) {
        mIsShow = true;
        mGravity = gravity;
        if (mActivity == null)
            return;

        mActivity.runOnUiThread(() -> {
            // Gravity is applied again on each show; e.g. Gravity.TOP | Gravity.CENTER_HORIZONTAL
            // moves the banner to the top of the screen.
            mBannerLayoutParams.gravity = mGravity;
            mBannerView.setLayoutParams(mBannerLayoutParams);
            mBannerView.setVisibility(View.VISIBLE);
        });
    }

    public void hide() {
        mIsShow = false;
        if (mActivity == null)
            return;

        mActivity.runOnUiThread(() -> mBannerView.setVisibility(View.GONE));
    }
}
