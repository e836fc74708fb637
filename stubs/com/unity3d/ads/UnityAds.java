/*
 * Stand-in for Unity Ads (not served in a version with this interface): the types that the
 * listener names, nothing more.
 */
package com.unity3d.ads;

public class UnityAds {
    public enum FinishState {
    }

    public enum UnityAdsError {
    }
}
