/*
 * Manages rewarded video ads from a list of unit IDs, using the same attempt counter and showIdx
 * rotation as the interstitial unit, but nothing loads at construction. show plays a loaded ad;
 * otherwise it sets mIsLoadAndShow and loads, so the ad is shown as soon as it arrives. Earning
 * the reward sets mIsVideoComplete. On dismissal the listener gets onAdClose, then onAdShowEnd
 * only if the reward was earned, and then the next load starts. When every ID has failed, the
 * pending show is cancelled and a failure is reported.
 */
package com.lu.channel.ad;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lu.plugin.LUPlugin;
import com.lu.plugin.ad.AdUnitBase;
import com.lu.plugin.ad.IAdListener;

public class VideoAd extends AdUnitBase implements OnUserEarnedRewardListener {
    private static final String TAG = "VideoAd";

    private RewardedAd mRewardVideoAd;
    private boolean mIsVideoShowing = false;
    private boolean mIsVideoComplete = false;
    private boolean mIsLoadAndShow = false;

    public VideoAd(Activity activity, IAdListener listener) {
        super(activity, listener);
        mRewardVideoAd = null;
        // No load starts here, so the first show triggers the first load.
        mAdUnit = LUPlugin.adConfig.videoAd;
    }

    @Override
    public void show() {
        if (mActivity == null)
            return;

        // onAdShow is sent here, before the SDK displays the ad; the shown callback below only
        // logs.
        if (mIsReady && mRewardVideoAd != null) {
            if (mListener != null)
                mListener.onAdShow("Video");

            // Marks that this instance started the playback, so dismissal reports onAdClose only
            // in that case.
            mIsVideoShowing = true;
            // Passing this as the reward listener routes onUserEarnedReward into this class.
            mRewardVideoAd.show(mActivity, this);
        } else {
            // If a load is already running, loadAndShow only sets the flag, and that load's
            // success shows the ad.
            loadAndShow();
        }
    }

    public void loadAndShow() {
        mIsLoadAndShow = true;
        load();
    }

    @Override
    protected void loadAd() {
        if (mActivity == null || mIsLoading || !mAdUnit.enable)
            return;

        // With all IDs tried, a pending load-and-show is cleared so an earlier show request does
        // not fire later.
        if (mLoadIdx >= mAdUnit.ids.length) {
            mListener.onAdFailed("Video", "no valid ad!");
            mIsReady = false;
            mIsLoading = false;
            mIsLoadAndShow = false;
            return;
        }

        if (mAdUnit.showIdx >= mAdUnit.ids.length)
            mAdUnit.showIdx = 0;

        // E.g. with firstPriority false, IDs [a, b, c] and showIdx 1, this loads b, and showIdx
        // becomes 2 once the result arrives.
        int idx = mAdUnit.firstPriority ? mLoadIdx : mAdUnit.showIdx;
        String adID = mAdUnit.getId(idx);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        RewardedAd.load(mActivity, adID, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "onAdFailedToLoad:" + loadAdError.getMessage());
                mRewardVideoAd = null;
                mIsReady = false;
                mIsLoading = false;
                if (!mAdUnit.firstPriority)
                    mAdUnit.showIdx++;
                // Moves on to the next ID at once; the attempt counter ends the chain.
                loadAd();
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Log.e(TAG, "onAdLoaded");
                mIsReady = true;
                mIsLoading = false;

                if (mListener != null)
                    mListener.onAdReady("Video");
                if (!mAdUnit.firstPriority)
                    mAdUnit.showIdx++;

                mRewardVideoAd = rewardedAd;
                mRewardVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.e(TAG, "onAdShowedFullScreenContent");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e(TAG, "onAdFailedToShowFullScreenContent");
                        // Resets the state so the next show starts a fresh load; the listener is
                        // not told of this failure.
                        mRewardVideoAd = null;
                        mIsReady = false;
                        mIsLoading = false;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Don't forget to set the ad reference to null so you
                        // don't show the ad a second time.
                        Log.e(TAG, "onAdDismissedFullScreenContent");

                        mRewardVideoAd = null;
                        mIsReady = false;
                        mIsLoading = false;
                        // Close is reported before show end, and show end only when the reward was
                        // earned; e.g. a video closed before the reward gives onAdClose alone.
                        if (mIsVideoShowing) {
                            mIsVideoShowing = false;

                            if (mListener != null)
                                mListener.onAdClose("Video");
                        }
                        if (mIsVideoComplete) {
                            mIsVideoComplete = false;

                            if (mListener != null)
                                mListener.onAdShowEnd("Video");
                        }
                        // Preloads the next video without the show flag, so it waits for a later
                        // show call.
                        load();
                    }
                });

                // The flag is cleared before show, so each pending request is served once.
                if (mIsLoadAndShow) {
                    mIsLoadAndShow = false;
                    show();
                }
            }
        });

        // Sent as soon as the request is made, before any load result.
        if (mListener != null)
            mListener.onAdLoad("Video");
        Log.e(TAG, "load idx:" + idx);
        mLoadIdx++;
        mIsLoading = true;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Handle the reward.
        mIsVideoComplete = true;
    }
}
