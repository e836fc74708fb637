/*
 * Factory that returns the Google channel implementation.
 */
package com.lu.channel;

import com.lu.plugin.ad.ChannelBase;

public class ChannelCreator {
    public static ChannelBase Create(){
        return new GoogleHelper();
    }
}
