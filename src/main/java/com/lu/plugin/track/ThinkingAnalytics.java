/*
 * Static bridge to the ThinkingData SDK. init(Context) must run before initPlayer, which builds
 * the shared SDK instance, identifies the player, writes user and super properties and enables
 * auto-tracking. Until initPlayer has run, mInstance stays null and every tracking method returns
 * without doing anything. onCreate stores the activity that postMsg needs for debug toasts.
 */
package com.lu.plugin.track;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.lu.plugin.LUPlugin;
import com.lu.plugin.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThinkingAnalytics {
    private static ThinkingAnalyticsSDK mInstance = null;
    private static Activity mActivity = null;
    private static Context mContext = null;

    private static final String TAG = "ThinkingAnalytics";

    public static void init(Context context) {
        mContext = context;
    }

    public static void init() {

    }

    public static void onCreate (Activity act) {
        mActivity = act;
        // If initPlayer has not run yet, mInstance is still null and this event is dropped.
        eventTrack("at_game_activity");
    }

    public static void initPlayer(String player) {
        // Reads the project id and server URL from string resources and uses the context stored by
        // init(Context).
        mInstance = ThinkingAnalyticsSDK.sharedInstance(mContext,
                LUPlugin.res.getString(R.string.ta_id),
                LUPlugin.res.getString(R.string.ta_server));

        // A null or empty player skips identify and login; otherwise the distinct id is player
        // plus "vid" and the account id is player.
        if (player != null && !player.isEmpty()) {
            Log.e(TAG, "onCreate:" + player);
            mInstance.identify(player + "vid");
            mInstance.login(player);

        }

        // user_setOnce keeps the first value written, while user_set overwrites. As a result
        // gt_first_time keeps the first init time and gt_latest_time moves on each call. An
        // exception skips the remaining properties but auto-tracking is still enabled.
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("gt_first_time", new Date());
            mInstance.user_setOnce(jsonObject1);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("gt_latest_time", new Date());
            mInstance.user_set(jsonObject2);

            JSONObject jsonObject3 = new JSONObject();
            // As a super property, the channel is attached to every later event, and it is also
            // written once as a user property.
            jsonObject3.put("channel", LUPlugin.GetChannel());
            mInstance.setSuperProperties(jsonObject3);
            mInstance.user_setOnce(jsonObject3);

            JSONObject jsonObject4 = new JSONObject();
            jsonObject4.put("initial_version", LUPlugin.GetVersionName());
            mInstance.user_setOnce(jsonObject4);

            JSONObject jsonObject5 = new JSONObject();
            jsonObject5.put("current_version", LUPlugin.GetVersionName());
            mInstance.user_set(jsonObject5);

        } catch (Exception e) {
            Log.e("user_set error:",e.toString());
        }

        List<ThinkingAnalyticsSDK.AutoTrackEventType> types = new ArrayList<>();

        types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);

        mInstance.enableAutoTrack(types);

        eventTrack("at_ta_init");
    }

    public static void eventTrack(String message) {
        if (mInstance == null) {
            return;
        }

        Log.e(TAG, "android track:" + message);
        postMsg("eventTrack:" + message);
        mInstance.track(message);
    }

    public static void track(String message) {
        if (mInstance == null) {
            return;
        }

        try{
            // For example, ["level_up",{"lv":3}] tracks level_up with properties and ["login"]
            // tracks with none. Other lengths are ignored, and bad JSON or a non-object second
            // element is only logged.
            JSONArray jsonArray = new JSONArray(message);
            if (jsonArray.length() == 2) {
                // game_end events are not forwarded
                String track = jsonArray.getString(0);
                if (track.equals("game_end")) {
                    return;
                }
                JSONObject json = jsonArray.getJSONObject(1);
                mInstance.track(jsonArray.getString(0), json);
            }else if (jsonArray.length() == 1) {
                String track = jsonArray.getString(0);
                mInstance.track(track);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // Reached for every message except game_end, including ones that failed to parse.
        Log.e(TAG, "game track:" + message);
        postMsg("game track:" + message);
    }

    public static void userSet(String message) {
        if (mInstance == null) {
            return;
        }

        Log.e(TAG, "userSet:" + message);
        postMsg("userSet:" + message);

        try {
            // Expects a JSON object string such as {"coin":10}.
            JSONObject json = new JSONObject(message);
            mInstance.user_set(json);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public static void userAdd(String message) {
        if (mInstance == null) {
            return;
        }

        Log.e(TAG, "userAdd:" + message);
        postMsg("userAdd:" + message);

        try {
            JSONObject json = new JSONObject(message);
            // user_add adds the given numeric values to the stored user properties.
            mInstance.user_add(json);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public static void onAdTrack(String track, String adtype, String pos) {
        if (mInstance == null) {
            return;
        }
        try{
            JSONObject json = new JSONObject();
            json.put("ad_type", adtype);
            // ad_situation is added only for non-Banner types on ad_show or ad_show_end. For
            // example, ("ad_show","Video","shop") sends {"ad_type":"Video","ad_situation":"shop"},
            // and a null adtype throws and is only logged.
            if(!adtype.equals("Banner")){
                if(track.equals("ad_show") || track.equals("ad_show_end")){
                    json.put("ad_situation", pos);
                }
            }
            mInstance.track(track, json);
            Log.e(TAG, track + ":" + json.toString());
            postMsg(track + ":" + json.toString());

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public static void postMsg(String msg) {
        // Needs onCreate to have stored an activity.
        if (mActivity == null)
            return;

        // only show toasts in debuggable builds
        boolean bDebug = mContext.getApplicationInfo() != null && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (!bDebug)
            return;

        // Toasts must be made on the UI thread, and the tracking calls may arrive from other
        // threads.
        mActivity.runOnUiThread(() -> {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        });
    }
}
