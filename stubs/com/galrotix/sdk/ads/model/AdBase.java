/*
 * Stand-in for the game's ad SDK (an ad service, not rebuilt here): an ad, by its type.
 */
package com.galrotix.sdk.ads.model;

public class AdBase {
    public String type;

    public AdBase(String type) {
        this.type = type;
    }
}
