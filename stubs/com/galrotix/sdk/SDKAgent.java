/*
 * Stand-in for the game's ad SDK (an ad service, not rebuilt here). Its ads are ready once
 * onCreate has run; it shows none, logs each call and reports to the listener as the SDK would.
 */
package com.galrotix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galrotix.sdk.ads.model.AdBase;

/**
 * Keeps one listener and a ready flag in static fields shared by all callers, so setAdListener
 * must run before any show method. Interstitial and gift calls report to the listener at once,
 * inside the call; only showVideo defers its reports to a later main-thread pass, and the exit
 * dialog reports whichever button is pressed.
 */
public class SDKAgent {
    private static final String TAG = "SDKAgent";

    private static AdListener sListener;
    private static boolean sReady = false;

    public static void setAdListener(AdListener listener) {
        sListener = listener;
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate: ads ready");
        sReady = true;
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void showBanner(Activity activity) {
        Log.i(TAG, "showBanner");
    }

    public static void hideBanner(Activity activity) {
        Log.i(TAG, "hideBanner");
    }

    public static void showInterstitial(String placement) {
        Log.i(TAG, "showInterstitial " + placement);
        sListener.onAdClosed(new AdBase("interstitial"));
    }

    public static void showInterstitial(boolean delay, int count, String placement) {
        Log.i(TAG, "showInterstitial " + delay + "," + count + " " + placement);
        sListener.onAdClosed(new AdBase("interstitial"));
    }

    public static boolean hasVideo(String placement) {
        Log.i(TAG, "hasVideo " + placement + ": " + sReady);
        return sReady;
    }

    // The video plays on: it reports its reward, then its close, once the main thread runs again.
    public static void showVideo(String placement) {
        Log.i(TAG, "showVideo " + placement);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sListener.onRewarded(new AdBase("video"));
                sListener.onAdClosed(new AdBase("video"));
            }
        });
    }

    public static boolean hasInterstitialGift(String placement) {
        Log.i(TAG, "hasInterstitialGift " + placement + ": " + sReady);
        return sReady;
    }

    public static void showInterstitialGift(String placement) {
        Log.i(TAG, "showInterstitialGift " + placement);
        sListener.onRewarded(new AdBase("gift"));
    }

    public static void showExit(Activity activity, final ExitListener listener) {
        Log.i(TAG, "showExit");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNo();
                    }
                })
                .show();
    }

    public static void exit(Activity activity) {
        Log.i(TAG, "exit");
        activity.finish();
    }
}
