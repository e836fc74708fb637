/*
 * Bridges the Cocos2d-x game to ad, billing and analytics SDKs. Requests reach HandleAdsMessage as
 * three integers, and it dispatches on iOperateObjectType, sometimes returning a status code.
 * Results that arrive later from ad, Unity Ads and billing callbacks are kept in static fields
 * such as m_iVideoWatchStatus and mIAPStatus, which the game then polls with further codes.
 * onCreate sets up the ad listener, analytics, a crash-printing handler, Facebook and billing in
 * that order. The lifecycle methods forward resume, pause and destroy to the same SDKs.
 */
package com.galrotix.fruit.popfruit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appgo.ad.AdPluginJni;
import com.dataeye.DCAccount;
import com.dataeye.plugin.DCLevels;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.galrotix.sdk.AdListener;
import com.galrotix.sdk.ExitListener;
import com.galrotix.sdk.SDKAgent;
import com.galrotix.sdk.ads.model.AdBase;
import com.tianti.AppLogger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;


public class AppActivity extends Cocos2dxActivity implements AdPluginJni.JniListener,IUnityAdsListener
{
    public static SDKAgent sAdPlugin;
    public static AdPluginJni sAdPluginJni;
    public static AppLogger sAppLogger;

    static{
        // Loaded once when the class is initialised, so the native libraries are present before
        // any activity instance runs.
        System.loadLibrary("logger");
        System.loadLibrary("gameui");
    }

    /**
     * viewInMarket appends the target package name to this prefix.
     */
    public static final String GOOGLE_MARKET_PREFIX = "market://details?id=";

     /**
      * Codes 0 to 8 are matched against iOperateObjectType in the first if-chain of
      * HandleAdsMessage. Codes 10 to 15, 18, 22, 50, 55, 60 and 99 are matched by literal numbers
      * in the second chain.
      */
     public static int OPERATE_OBJECT_TYPE_BANNER = 0;
     public static int OPERATE_OBJECT_TYPE_FULL_SCREEN_ADS = 1;
     public static int OPERATE_OBJECT_TYPE_BACK = 2;
     public static int OPERATE_OBJECT_NETWORK = 3;
     public static int OPERATE_OBJECT_SHARED = 4;
     public static int OPERATE_OBJECT_COMMEND = 5;//暂时当作Open Url处理
     public static int OPERATE_OBJECT_VIDEO_ADS = 6;//VIDEO ADS

     public static int OPERATE_OBJECT_MOVE_GAMES = 7;//MOVEGAME
     public static int OPERATE_OBJECT_SPLASH = 8;//SPLASH

     /**
      * Code 20 asks whether a "main" video is available; code 21 reads m_iVideoWatchStatus.
      */
     public static int OPERATE_VIDEO_STATUS = 20;
     public static int OPERATE_VIDEO_CANSHOW_STATUS = 21;

     /**
      * Compared against iOperateValue for banner and full-screen requests; any value other than
      * OPERATE_TYPE_SHOW takes the hide path.
      */
     public static int OPERATE_TYPE_SHOW = 0;
     public static int OPERATE_TYPE_HIDE = 1;

     /**
      * ShowAds picks the interstitial placement from these; any other value shows nothing.
      */
     public static int CALL_ENVIROMENT_PAUSE = 0;
     public static int CALL_ENVIROMENT_VICTORY = 1;
     public static int CALL_ENVIROMENT_LOSE = 2;

     /**
      * Code 100 takes a level event in which iEnviroment selects the action and iOperateValue is
      * the level id.
      */
     public static int OPERATE_OBJECT_STAGE_VALUE = 100;
     public static int OPERATE_OBJECT_STAGE_IS_PASS = 101;
     public static int OPERATE_SCENE_STAGE_VALUE_STAY_TIME = 102;

     public static int OPERATE_PUSH_ACHIEVEMENT = 0;
     public static int OPERATE_UPDATE_LEADERBOARD = 1;

     public static int OPERATE_REQUEST_SIGN_IN = 2;
     public static int OPERATE_REQUEST_SIGN_IN_STATUS = 3;
     public static int OPERATE_REQUEST_SHOW_ACHIEVEMENT = 4;
     public static int OPERATE_REQUEST_SHOW_LEADERBOARD = 5;
     public static int OPERATE_REQUEST_SIGN_OUT = 6;
     public static int OPERATE_REQUEST_AUTO_SIGN_IN = 7;

     /**
      * Becomes true only in onBillingInitialized; code 10 starts a purchase only while it is true.
      */
     private static boolean mIAPIsInit = false;
     /**
      * Code 60 reports 0 only when this is 0, otherwise 1.
      */
     public static int mIAPStatus = 0; //0-idle or purchased, 1-start error, 2-start ok, 3-end
     /**
      * Created in InitBillData and released in onDestroy.
      */
     protected static BillingProcessor mBillingP = null;

    public static int []Achievement_ids = {
    };
    public static int []Leaderboard_ids = {
    };

    public static int [] Achievement_Need = {
            20,40,60,80,120,
            20,60,80,120,180,
            20,50,75,100,150,
            20,70,100,150,200
    };

    public static String[] strPayCode = {
            "15", "30", "60", "150",
            "250", "600"
    };

    /**
     * Indexed by iOperateValue to choose the product that code 10 buys, and by m_iOPerate as an
     * event key in code 11.
     */
    public static String[] strSucessEventKey = {
            "iap_removeads",
    };

    public static String[] strFailEventKey={
            "Recover_Failure", "Pay_400_Failure","Pay_1000_Failure",
            "Pay_1800_Failure","Atom_Failure","Second_Gun_Failure"
    };

    /**
     * Indexed by m_iOPerate to give the value of the code 11 payment events.
     */
    public static int[] PayValue = {
            1,2,3,4,6,10
    };


    /**
     * Code 11 uses entries 0, 1 and 3.
     */
    public static String[] EventID = {
            "Level","GameVictory", "GameFailed", "GameRevive"
    };

     public static String PACKET_NAME="com.galrotix.fruit.popfruit";
     public static String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";

    public static int m_iSignInStatus = 1; //0-success,1-start,2-fail
    /**
     * Becomes 1 when a video starts (code 6 or onUnityAdsStart), 2 on reward or finish, and 3 when
     * a video closes before any reward. Codes 21 and 22 read and reset it.
     */
    public static int m_iVideoWatchStatus = -1; //-1-空闲,1-正在看，2 看完，3，点掉他
    /**
     * Code 11 sends success events for 0 and failure events for 1. The starting value 3 matches
     * neither, so code 11 then only returns the status.
     */
    public static int m_iResult = 3;
    /**
     * Stored by code 10. A value of 0 makes code 11 skip the per-product events.
     */
    public static int m_iOPerate = 0;
    /**
     * This field and m_iStatisticPara are written by code 12.
     */
    public static int m_iStatisticID = 0;
    public static int m_iStatisticPara = 0;

    /**
     * Written by code 13.
     */
    public static int m_iCurStage = 0;

    /**
     * For each signing certificate of the package named PACKET_NAME, logs the Base64 text of its
     * SHA-1 digest. A missing package or digest failure lands in the catch and is logged.
     */
    public void getKeyHashes()
     {
         // Logs the hashes of the package's signing keys.
         try {
             PackageInfo info;
             info = getPackageManager().getPackageInfo(PACKET_NAME,
                     PackageManager.GET_SIGNATURES);
             for (Signature signature : info.signatures) {
                 MessageDigest md;
                 md = MessageDigest.getInstance("SHA");
                 md.update(signature.toByteArray());
                 Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
             }

         } catch (Exception e) {
             Log.e("exception:", e.getMessage());
         }

     }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getKeyHashes();

        // AdPluginJni is set up before the ad SDK and analytics.
        AdPluginJni.init(this);

        // Registers the SDKAgent ad listener before SDKAgent.onCreate runs inside initAd.
        initAd();

        UMGameAgent.setDebugMode(true);
        UMGameAgent.init(this);

        AppLogger.init(this, "YOUR_APPLOGGER_APP_KEY", "Google");


        // The previous default handler is captured before the replacement is installed, so the
        // wrapper can delegate to it without calling itself. After printing, the usual crash
        // handling still takes place.
        final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new
                                                          Thread.UncaughtExceptionHandler() {
                                                              @Override
                                                              public void uncaughtException(Thread t, Throwable e) {
                                                                  System.out.println(t + " throws exception: " + e);
                                                                  if (systemHandler != null)
                                                                      systemHandler.uncaughtException(t, e);
                                                              }
                                                          });

        // Facebook is initialised only on API level 15 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
        }

        // Billing starts last; mIAPIsInit stays false until the billing callback reports
        // initialisation.
        InitBillData();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with sAppLogger.onEnd in onPause.
        sAppLogger.onStart();
        UMGameAgent.onResume(this);
        SDKAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        sAppLogger.onEnd();
        UMGameAgent.onPause(this);
        SDKAgent.onPause(this);
    }
    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // The processor is released only when InitBillData has created one.
        if (mBillingP != null)
        {
            mBillingP.release();
        }
        AppLogger.onExit();
        SDKAgent.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The SDK exit prompt replaces the default back behaviour: onExit quits through SDKAgent,
        // and onNo leaves the activity running.
        SDKAgent.showExit(this, new ExitListener() {
            @Override
            public void onExit() {
              SDKAgent.exit(AppActivity.this);
            }

            @Override
            public void onNo() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees every result first; super.onActivityResult runs on both
        // paths.
        if (!mBillingP.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void initAd(){
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onAdClosed(AdBase ad) {
                // Only a video closed while still at 1, meaning no reward yet, becomes 3. A video
                // closed after onRewarded keeps 2, so code 21 can report completion.
                if (ad.type.equals("video") && m_iVideoWatchStatus == 1)
                    m_iVideoWatchStatus = 3;
            }

            @Override
            public void onAdLoadSucceeded(AdBase ad) {

            }

            @Override
            public void onAdClicked(AdBase ad) {

            }

            @Override
            public void onAdNoFound(AdBase ad) {

            }

            @Override
            public void onAdError(AdBase ad, String error, Exception ex) {

            }

            @Override
            public void onRewarded(AdBase ad) {
                // A video reward sets 2; a "gift" reward is only logged.
                if (ad.type.equals("video")) {
                    m_iVideoWatchStatus = 2;
                    Log.d("showVideoAd", " onRewarded:");
                }else if (ad.type.equals("gift")){

                    Log.e("showInterstitialAd", " onRewarded:1");

                }
            }
        });
        // Runs after setAdListener so the SDK has the listener from the start.
        SDKAgent.onCreate(this);
    }



    /**
     * Victory and loss pass true and 1 with placements "success" and "failed"; pause uses the
     * one-argument form. Exceptions from the SDK are swallowed.
     */
    public void ShowAds(int iEnviroment)
    {

        try{
            if(iEnviroment== CALL_ENVIROMENT_PAUSE){
                SDKAgent.showInterstitial("pause");
            }
            else if(iEnviroment== CALL_ENVIROMENT_VICTORY){
                    SDKAgent.showInterstitial(true,1, "success");
                }

            else if(iEnviroment== CALL_ENVIROMENT_LOSE){
                SDKAgent.showInterstitial(true,1,"failed");
            }



        }
        catch (Exception e)
        {

        }
    }


    public void HideAds()
    {

    }

    public void ShowMoreAds(){

    }

    public void onEvent(String userId,String Achievement_Need){

    }
    public void doAcieveMent(int iIndex, int iAddValue) {
    }

    public void AddAchivment() {

    }

    public void PlayerRequestSignIn(){

    }

    public void showAchieveMent(){

    }

    public void autoSignIn()
    {
    }

    public void SetVedioStatus(final int iStatus)
    {

    }

    /**
     * Builds a market URI by appending pkgName to GOOGLE_MARKET_PREFIX. A non-null marketPackage
     * limits the intent to that app, while null lets any handler open it. If no activity can
     * handle the intent, the exception is swallowed and nothing happens.
     */
    public void viewInMarket(final Context activity, final String pkgName, final String marketPackage) {
        final StringBuilder url = new StringBuilder();
        url.append(GOOGLE_MARKET_PREFIX);
        url.append(pkgName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url.toString()));
        if (marketPackage != null) {
            intent.setPackage(marketPackage);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    // Handles ad, billing, statistics and level requests coming from the game.
    public int HandleAdsMessage(int iOperateObjectType, int iOperateValue, int iEnviroment) {
        // The first chain handles codes 0 to 8 and the second chain handles the rest. A code from
        // the first chain therefore also passes through the second with no match and ends at the
        // final return 0, unless it returned earlier.
        Log.e("HandleAdsMessage", iOperateObjectType + "," + iOperateValue + "," + iEnviroment);
        // Banner calls go through runOnUiThread so they run on the UI thread, whichever thread
        // called HandleAdsMessage.
        if (iOperateObjectType == OPERATE_OBJECT_TYPE_BANNER) {
            Log.e("iOperateObjectType", "1");

                if (iOperateValue == OPERATE_TYPE_SHOW) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            SDKAgent.showBanner(AppActivity.this);
                        }

                    });

                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            SDKAgent.hideBanner(AppActivity.this);
                        }

                    });
                }

        } else if (iOperateObjectType == OPERATE_OBJECT_TYPE_FULL_SCREEN_ADS) {
            if (iOperateValue == OPERATE_TYPE_SHOW) {
                ShowAds(iEnviroment);
            } else {
                HideAds();
            }
        } else if (iOperateObjectType == OPERATE_OBJECT_TYPE_BACK) {
            // Code 2 records the exit with sAppLogger, then shows the same exit prompt as
            // onBackPressed.
            sAppLogger.onExit();
            SDKAgent.showExit(this, new ExitListener() {
                @Override
                public void onExit() {
                    SDKAgent.exit(AppActivity.this);
                }

                @Override
                public void onNo() {

                }
            });

        } else if (OPERATE_OBJECT_NETWORK == iOperateObjectType) {
            // Code 3 opens the store page of PACKET_NAME through an https URL.
            String url = "https://play.google.com/store/apps/details?id="+PACKET_NAME;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
        else if (OPERATE_OBJECT_SHARED == iOperateObjectType) {
        }
        else if (OPERATE_OBJECT_COMMEND == iOperateObjectType) {
            // Code 5 uses this app's own package name, not PACKET_NAME.
            viewInMarket(this,getPackageName(),null);
        }
        else if (OPERATE_OBJECT_VIDEO_ADS == iOperateObjectType) {
            Log.e("OBJECT_VIDEO_ADS", "0");

            // Returns 1 whenever the state is not idle, including a finished video not yet read by
            // code 21 and a closed one (3) not yet reset by code 22. The state is set to 1 before
            // showVideo so the ad callbacks can move it on; a started video returns 0 at the end.
            if (m_iVideoWatchStatus != -1) {

                Log.e("OBJECT_VIDEO_ADS", "1");
                return 1;
            }

            if (!SDKAgent.hasVideo("main")){
                return 1;
            }
            Log.e("OBJECT_VIDEO_ADS", "2");
            m_iVideoWatchStatus  = 1;

            SDKAgent.showVideo("main");
        }else if(OPERATE_OBJECT_MOVE_GAMES == iOperateObjectType){
        }else if (OPERATE_OBJECT_SPLASH == iOperateObjectType){
        }
        // Code 10 first sets 3. When billing is ready it records the product index, starts the
        // purchase of strSucessEventKey[iOperateValue] and sets 2; for iOperateValue 0 that
        // product is "iap_removeads". The billing callbacks later change 2 to 0 or 1.
        if (iOperateObjectType == 10){//购买IAP
            mIAPStatus = 3;
            if(mIAPIsInit)
            {
                m_iOPerate = iOperateValue;

                mBillingP.purchase(this, strSucessEventKey[iOperateValue]);

                mIAPStatus = 2;
            }
            else
            {
                if (!BillingProcessor.isIabServiceAvailable(this)) {
                    // Toast must be shown on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AppActivity.this, "In-app billing service is unavailable, please upgrade Android Market/Play to new version.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                mIAPStatus = 1;
            }
        }
        else if(iOperateObjectType == 11){  //查询状态
            // the status reported is the one before this query
            int iStatus = mIAPStatus;

            if (m_iResult == 0) //0 Suc
            {
                if (m_iOPerate!=0){

                    Map<String, String> valueMap1 = new HashMap<String, String>();
                    valueMap1.put(strSucessEventKey[m_iOPerate],"0");
                    MobclickAgent.onEventValue(this,EventID[0],valueMap1,0);
                    Map<String, String> valueMap2 = new HashMap<String, String>();
                    valueMap2.put(strSucessEventKey[m_iOPerate],""+PayValue[m_iOPerate]);
                    MobclickAgent.onEventValue(this,EventID[1],valueMap2,PayValue[m_iOPerate]);
                }
                // This Total_Pay event is sent on every success. With m_iOPerate 0, it is the only
                // event and carries PayValue[0] = 1.
                Map<String, String> valueMap3 = new HashMap<String, String>();
                valueMap3.put("Total_Pay", "Total_Pay");
                MobclickAgent.onEventValue(this,EventID[3],valueMap3,PayValue[m_iOPerate]);
                mIAPStatus = 3;
            }

            if (m_iResult == 1) //1 Fail
            {

                if (m_iOPerate!=0){
                    Map<String, String> valueMap1 = new HashMap<String, String>();
                    valueMap1.put(strSucessEventKey[m_iOPerate],"1");
                    MobclickAgent.onEventValue(this,EventID[0],valueMap1,0);

                }
                mIAPStatus = 3;


            }
            return iStatus;
        }else if (iOperateObjectType == 12) //统计
        {
            // Code 12 takes the statistic id from iEnviroment and its parameter from
            // iOperateValue.
            m_iStatisticID = iEnviroment;
            m_iStatisticPara =iOperateValue;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }

            });
        }else if (iOperateObjectType == 13)
        {
            m_iCurStage = iOperateValue;
        }else if (iOperateObjectType == 14){
        } else if (iOperateObjectType == 15){
            // Code 15 only records the exit with sAppLogger; it does not close anything.
            sAppLogger.onExit();
        }else if (iOperateObjectType == 18){
        }else if(iOperateObjectType == OPERATE_VIDEO_STATUS){
            Log.e("piOperateObjectType", "0");
            // The result is inverted from hasVideo: 0 means a "main" video is ready, 1 means none.
            if(SDKAgent.hasVideo("main")){
                Log.e("piOperateObjectType", "1");
                return 0;
            }else{
                Log.e("piOperateObjectType", "2");
                return 1;
            }

        }else if(iOperateObjectType == OPERATE_VIDEO_CANSHOW_STATUS){
            if (m_iVideoWatchStatus == 2){
                // the finished state is reported once, then reset to idle
                m_iVideoWatchStatus = -1;
                return 2;
            }

            // Other states are returned as they are: -1 idle, 1 watching, 3 closed early. A 3
            // stays until code 22 resets it.
            return m_iVideoWatchStatus;
        }else if(iOperateObjectType == 22){
            // Code 22 resets to idle unconditionally, which lets code 6 start another video.
            m_iVideoWatchStatus = -1;
            return 0;
        }else if (iOperateObjectType == 50){
            // Code 50 prefers a gift interstitial and otherwise falls back to a plain interstitial
            // with the same placement name.
            if (SDKAgent.hasInterstitialGift("gift")){
                SDKAgent.showInterstitialGift("gift");
            }else
                SDKAgent.showInterstitial("gift");
        }else if (iOperateObjectType==55){
            SDKAgent.showInterstitial("home");
            SDKAgent.showBanner(this);
        }else if (iOperateObjectType == 60){
            return mIAPStatus==0?0:1;
        }else if (iOperateObjectType == 99){
            // Code 99: iOperateValue 0, 1 and 2 start, finish or fail the level named "Level_"
            // plus iEnviroment, and other values do nothing. For example, iEnviroment 7 gives
            // "Level_7" and a Level_Info event with Start_Level "7".
            if (iOperateValue == 0) {

                UMGameAgent.startLevel("Level_" + iEnviroment);
                Log.e("HandleAdsMessage start_", "Level_" + iEnviroment);
                Map<String, String> valueMapLevel = new HashMap<String, String>();

                valueMapLevel.put("Start_Level",""+iEnviroment);

                MobclickAgent.onEventValue(this,"Level_Info",valueMapLevel,0);
            }
            if (iOperateValue == 1){
                UMGameAgent.finishLevel("Level_"+iEnviroment);
                Log.e("Level Success:", "Level_"+iEnviroment);
                Map<String, String> valueMapLevel = new HashMap<String, String>();
                valueMapLevel.put("Finish_Level",""+iEnviroment);
                MobclickAgent.onEventValue(this,"Level_Info",valueMapLevel,0);
            }

            if (iOperateValue == 2){
                UMGameAgent.failLevel("Level_" + iEnviroment);
                Log.e("Level Fail:", "Level_"+iEnviroment);
                Map<String, String> valueMapLevel = new HashMap<String, String>();
                valueMapLevel.put("Level_Fail",""+iEnviroment);
                MobclickAgent.onEventValue(this,"Level_Info",valueMapLevel,0);
            }


        }else if (iOperateObjectType == OPERATE_OBJECT_STAGE_VALUE)
        {

            // iEnviroment 0 begins and 1 completes the level. Both 2 and 3 report it to DCLevels
            // as failed, with reasons "Failed" and "Pase Game". 4 only sets the account level.
            if(iEnviroment == 0){
                sAppLogger.onSubStart(""+iOperateValue);
               DCLevels.begin(""+iOperateValue);
            }
            if(iEnviroment  == 1){
                sAppLogger.onPassFail(true);
                DCLevels.complete(""+iOperateValue);

            }
            if(iEnviroment  == 2){
                sAppLogger.onPassFail(false);
                DCLevels.fail(""+iOperateValue, "Failed");
            }
            if(iEnviroment == 3){
                sAppLogger.onSubEnd(""+iOperateValue);
                DCLevels.fail(""+iOperateValue, "Pase Game");
            }

       
            if(iEnviroment == 4){
                DCAccount.setLevel(iOperateValue);
            }

        }
        else if(iOperateObjectType == OPERATE_SCENE_STAGE_VALUE_STAY_TIME){
            if(iOperateValue == 5) {
            }
        }


        // Reached by every branch that did not return earlier, including unknown codes.
        return 0;
    }

    @Override
    public void onUnityAdsReady(String zoneId) {

    }


    @Override
    public void onUnityAdsStart(String zoneId) {
        // Unity Ads callbacks drive the same watch state as the SDKAgent listener.
        m_iVideoWatchStatus = 1;
    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
        // Any finish state sets 2, whatever result says.
        m_iVideoWatchStatus = 2;

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }

    public void handlePushAchievement(int iTypeDetail, int iOperateValue) {

    }

    public void handleLeaderBoard(int iTypeDetail, int iOperateValue) {

    }

    /**
     * Every call returns 0 without using its arguments.
     */
    @Override
    public int HandleGooglePlayMessage(int iOperateType, int iOperateValue, int iTypeDetail) {

        return 0;
    }


    public void InitBillData(){


        // Cleared again here, so purchases wait for this processor's onBillingInitialized.
        mIAPIsInit = false;

        mBillingP = new BillingProcessor(this, getString(R.string.LICENSE_KEY), new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {

                // Consuming the product right after purchase lets the same product id be bought
                // again.
                if (mBillingP.isPurchased(productId))
                    mBillingP.consumePurchase(productId);
                mIAPStatus = 0;
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                // Code 11 returns this 1 on its next call.
                mIAPStatus = 1;
            }

            @Override
            public void onBillingInitialized() {
                mIAPIsInit = true;
            }
        });
    }

}
