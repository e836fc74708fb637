/*
 * Ties the plugin's channel interface to Google services. onCreate builds the billing helper and
 * Firebase Analytics, and initChannel initializes the Mobile Ads SDK and creates the banner,
 * rewarded video and interstitial units. The show methods forward to those units, and the
 * IAdListener callbacks the units fire are relayed to the plugin listener under its own method
 * names. The ad fields stay null until initChannel runs and the billing helper stays null until
 * onCreate, so onCreate and then initChannel must run before the other calls.
 */
package com.lu.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lu.channel.ad.BannerAd;
import com.lu.channel.ad.InterAd;
import com.lu.channel.ad.VideoAd;
import com.lu.plugin.LUPlugin;
import com.lu.plugin.ad.ChannelBase;
import com.lu.plugin.ad.IAdListener;

public class GoogleHelper extends ChannelBase implements IAdListener {
    private static String TAG = GoogleHelper.class.getSimpleName();

    private FirebaseAnalytics mFirebaseAnalytics;
    private BannerAd mBannerAd;
    private VideoAd mVideoAd;
    private InterAd mInterstitialAd;
    private BillingHelper mBillingHelper;

    public GoogleHelper() {
        mBannerAd = null;
        mVideoAd = null;
        mInterstitialAd = null;
        mBillingHelper = null;
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Uses the base class's mActivity and mListener rather than the activity argument.
        mBillingHelper = new BillingHelper(mActivity, mListener);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
    }

    @Override
    public void initChannel() {
        LUPlugin.initPlayer("");
        initAd();
    }

    @Override
    public void onResume() {
        mBillingHelper.onResume();
    }

    @Override
    public void onDestroy() {
        if (mBannerAd != null) {
            mBannerAd.onDestroy();
        }
    }

    /**
     * 触发购买流程
     */
    @Override
    public void doBilling(String id) {
        mBillingHelper.doBilling(id);
    }

    @Override
    public void goGameComment() {
        // Opens the store listing for this app's own package through the market scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName()));
        mActivity.startActivity(intent);
    }

    @Override
    public void initUnion(Activity activity, LUPlugin.IInitUnionCallback callback) {
        // This channel needs no union setup, so the callback completes at once.
        callback.onComplete();
    }

    private void initAd() {
        // The completion callback is empty; the ad units below are created right away without
        // waiting for initialization to finish.
        MobileAds.initialize(mActivity, initializationStatus -> {
        });
        mBannerAd = new BannerAd(mActivity, this);
        mVideoAd = new VideoAd(mActivity, this);
        mInterstitialAd = new InterAd(mActivity, this);
    }

    @Override
    public void showVideo() {
        if (mVideoAd != null)
            mVideoAd.show();
    }

    @Override
    public void showBanner(boolean enable) {
        // showBanner(false) does the same as hideBanner().
        if (!enable)
            hideBanner();
        else if (mBannerAd != null)
            mBannerAd.show();
    }

    @Override
    public void hideBanner() {
        if (mBannerAd != null)
            mBannerAd.hide();
    }

    @Override
    public void showOptimizedInter() {
        // Shows only an interstitial that is already loaded; unlike showInterstitial, it does not
        // start a load when nothing is ready.
        if (mInterstitialAd.isReady())
            mInterstitialAd.show();
    }

    @Override
    public void showInterstitial() {
        if (mInterstitialAd != null)
            mInterstitialAd.show();
    }

    @Override
    public void showSplash() {
        if (mInterstitialAd.isReady())
            mInterstitialAd.show();
    }

    @Override
    public void showHotSplash() {
        // Hot splash uses the same ready-only interstitial path.
        showOptimizedInter();
    }

    @Override
    public void onAdLoad(String name) {
        mListener.onAdLoadStart(name);
    }

    @Override
    public void onAdReady(String name) {
        mListener.onAdLoadSuccess(name);
    }

    @Override
    public void onAdShow(String name) {
        mListener.onAdShow(name);
    }

    @Override
    public void onAdShowEnd(String name) {
        mListener.onAdShowEnd(name);
    }

    @Override
    public void onAdFailed(String name, String errorMsg) {
        // The error message is dropped; the plugin listener gets only the ad name.
        mListener.onAdLoadFailed(name);
    }

    @Override
    public void onAdClick(String name) {
        mListener.onAdClick(name);
    }

    @Override
    public void onAdClose(String name) {
        mListener.onAdClose(name);
    }
}
