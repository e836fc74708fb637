/*
 * Loads AdMob interstitials from a list of unit IDs and holds at most one loaded ad. Each load
 * attempt advances mLoadIdx. With firstPriority set the IDs are tried in list order; otherwise the
 * config's showIdx picks the ID and moves on after every load result, wrapping to zero at the end
 * of the list. A failed load goes straight on to the next attempt until mLoadIdx passes the list,
 * when the listener gets a failure and a retry is scheduled ten seconds later. Showing clears the
 * ready flag, and dismissing the ad starts the next load.
 */
package com.lu.channel.ad;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lu.plugin.LUPlugin;
import com.lu.plugin.ad.AdUnitBase;
import com.lu.plugin.ad.IAdListener;

import java.util.TimerTask;

public class InterAd extends AdUnitBase {
    private static final String TAG = "InterstitialAd";

    private InterstitialAd mInterstitialAd = null;

    public InterAd(Activity activity, IAdListener listener) {
        super(activity, listener);
        mInterstitialAd = null;
        // The IDs, enable flag, firstPriority and showIdx all come from the plugin's interstitial
        // config object, so changes to showIdx here are seen wherever that object is read.
        mAdUnit = LUPlugin.adConfig.interstitialAd;
        load();
    }

    @Override
    public void show() {
        // Showing uses up the ready state. If nothing is ready, the call starts a load instead and
        // does not show the ad when that load finishes.
        if (mIsReady && mInterstitialAd != null) {
            mIsReady = false;
            mInterstitialAd.show(mActivity);
        } else {
            load();
        }
    }

    @Override
    protected void loadAd() {
        // A missing activity, a disabled unit, a load in flight or an ad already waiting each stop
        // the call.
        if (mActivity == null || mIsLoading || mIsReady || !mAdUnit.enable)
            return;

        // Every ID has been tried; e.g. with three IDs, attempts 0, 1 and 2 go out and the next
        // one lands here.
        if (mLoadIdx >= mAdUnit.ids.length) {
            mIsReady = false;
            mIsLoading = false;
            mListener.onAdFailed("Interstitial", "no valid ad!");
            reload();
            return;
        }

        // Wraps the rotation index; e.g. with three IDs, a showIdx of 3 becomes 0.
        if (mAdUnit.showIdx >= mAdUnit.ids.length) {
            mAdUnit.showIdx = 0;
        }

        // With firstPriority the IDs follow the attempt count in list order; without it they
        // rotate through showIdx, which carries over between loads.
        int idx = mAdUnit.firstPriority ? mLoadIdx : mAdUnit.showIdx;
        String adID = mAdUnit.getId(idx);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(mActivity, adID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                Log.e(TAG, "onAdLoaded");
                mIsReady = true;
                mIsLoading = false;
                // Rotates even after a success, so the next load tries the following ID.
                if (!mAdUnit.firstPriority)
                    mAdUnit.showIdx++;

                if (mListener != null)
                    mListener.onAdReady("Interstitial");

                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.e(TAG, "onAdDismissedFullScreenContent");

                        // Dropping the shown ad lets load issue a fresh request, since show
                        // already cleared mIsReady.
                        mInterstitialAd = null;
                        if (mListener != null)
                            mListener.onAdClose("Interstitial");
                        load();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d(TAG, "onAdFailedToShowFullScreenContent:" + adError.getMessage());

                        // The ad is dropped without telling the listener, so the next show call
                        // finds no ad and starts a load.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.e(TAG, "onAdShowedFullScreenContent");

                        if (mListener != null)
                            mListener.onAdShow("Interstitial");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.e(TAG, "onAdFailedToLoad:" + loadAdError.getMessage());
                mIsLoading = false;
                mIsReady = false;
                mInterstitialAd = null;
                if (!mAdUnit.firstPriority)
                    mAdUnit.showIdx++;
                // Retries at once with the next ID; mLoadIdx was advanced when this request went
                // out.
                loadAd();
            }
        });

        // These steps run right after the asynchronous request is issued.
        if (mListener != null)
            mListener.onAdLoad("Interstitial");
        Log.e(TAG, "load idx:" + idx);
        // Counts attempts, not successes, so it alone decides when the ID list is used up.
        mLoadIdx++;
        mIsLoading = true;
    }

    @Override
    protected void reload() {
        // Unlike the banner version, only a load in flight blocks the retry.
        if (mIsLoading)
            return;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "reload");
                load();
            }
        }, 10 * 1000);
    }
}
