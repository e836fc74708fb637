package com.appgo.ad;

// The JNI bridge through which the native game reaches the activity.
public class AdPluginJni {

    public interface JniListener {
        int HandleAdsMessage(int iOperateObjectType, int iOperateValue, int iEnviroment);

        int HandleGooglePlayMessage(int iOperateType, int iOperateValue, int iTypeDetail);
    }

    private static JniListener sListener;

    public static void init(JniListener listener) {
        sListener = listener;
    }

    // Called by the native game.
    public static int HandleAdsMessage(int iOperateObjectType, int iOperateValue, int iEnviroment) {
        return sListener.HandleAdsMessage(iOperateObjectType, iOperateValue, iEnviroment);
    }

    // Called by the native game.
    public static int HandleGooglePlayMessage(int iOperateType, int iOperateValue, int iTypeDetail) {
        return sListener.HandleGooglePlayMessage(iOperateType, iOperateValue, iTypeDetail);
    }
}
