/*
 * Stand-in for the game's ad SDK (an ad service, not rebuilt here): what it reports of its ads.
 */
package com.galrotix.sdk;

import com.galrotix.sdk.ads.model.AdBase;

public interface AdListener {
    void onAdClosed(AdBase ad);

    void onAdLoadSucceeded(AdBase ad);

    void onAdClicked(AdBase ad);

    void onAdNoFound(AdBase ad);

    void onAdError(AdBase ad, String error, Exception ex);

    void onRewarded(AdBase ad);
}
