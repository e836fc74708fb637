/*
 * Robolectric tests that play the native game's part: each sends messages through
 * AdPluginJni.HandleAdsMessage and checks AppActivity's answers and the log lines that the stub
 * SDKs write, read back through ShadowLog. Work posted to the main looper runs only when idle() is
 * called, so send() and start() idle after acting, and assertions see the finished result.
 * AppActivity's static video and purchase status fields would otherwise carry over between tests,
 * so they are reset before each one. Billing is set up during activity start, so bindStore() or
 * declareActionUnbindable must be called before start().
 */
package com.galrotix.fruit.popfruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.appgo.ad.AdPluginJni;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Intent action that is declared unbindable so that the activity's bindService call for
     * billing fails.
     */
    private static final String BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    @Before
    public void resetGameState() {
        // These static fields outlive a single test, so each test starts with video status -1 and
        // purchase status 0.
        AppActivity.m_iVideoWatchStatus = -1;
        AppActivity.mIAPStatus = 0;
    }

    private static ActivityController<AppActivity> start() {
        // setup() runs create, start, postCreate, resume and visible in order, and idle() then
        // runs whatever those steps posted.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int send(int type, int value, int environment) {
        // The answer is computed at once on the calling thread; the idle afterwards lets posted UI
        // work finish before the caller asserts.
        int answer = AdPluginJni.HandleAdsMessage(type, value, environment);
        idle();
        return answer;
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> lastLogs(String tag, int count) {
        List<String> messages = logs(tag);
        // count must not exceed the number of entries, or subList throws; with entries a, b, c and
        // count 2 it gives b, c.
        return messages.subList(messages.size() - count, messages.size());
    }

    // The Play Store's billing service, as the machine's side: it records each call it gets.
    // Billing's set-up task runs at once, so that it has ended when the activity has started.
    private static List<String> bindStore() {
        final List<String> calls = new ArrayList<>();
        IInAppBillingService store = (IInAppBillingService) Proxy.newProxyInstance(
                IInAppBillingService.class.getClassLoader(), new Class<?>[] {IInAppBillingService.class},
                (proxy, method, args) -> {
                    // Each call is recorded as its name plus its arguments, for example
                    // "getBuyIntent[...]", so tests can search for it by substring.
                    calls.add(method.getName() + Arrays.toString(args));
                    // Methods that return int answer 3 and all others answer null, which is enough
                    // for the activity's set-up and buy calls.
                    return method.getReturnType() == int.class ? 3 : null;
                });
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Binder binder = new Binder();
        // Attaching under the interface's descriptor makes queryLocalInterface return the proxy,
        // so IInAppBillingService.Stub.asInterface hands the activity the recorder itself without
        // any IPC.
        binder.attachInterface(store, IInAppBillingService.class.getName());
        // Every service connection bound afterwards is given this name and binder in
        // onServiceConnected.
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), binder);
        return calls;
    }

    @Test
    public void startsFromManifestAndSetsUpEverySdk() {
        Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // Crashes go to a recording handler, so the app's start-up can be checked for replacing
        // the default handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            start();
            RuntimeException crash = new RuntimeException("crash");
            // Whatever default handler is in place after start must pass the crash on to the
            // recording handler exactly once, so a handler the app installs has to chain to the
            // previous one.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(Arrays.asList(crash), crashes);
        } finally {
            // The runtime's handler is restored even if an assertion fails, so later tests are
            // unaffected.
            Thread.setDefaultUncaughtExceptionHandler(system);
        }

        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue(logs("SDKAgent").contains("onCreate: ads ready"));
        assertTrue(logs("UMGameAgent").contains("init"));
        assertTrue(logs("AppLogger").contains("init YOUR_APPLOGGER_APP_KEY Google"));
        assertTrue(logs("FacebookSdk").contains("sdkInitialize"));
        // Exactly one bound connection is expected, the billing service.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void rewardedVideoIsShownOnceAndReportedOnce() {
        AppActivity activity = start().get();

        assertEquals(0, send(20, 0, 0));
        // Called without idling: the reward the stub posts has not arrived yet.
        assertEquals(0, AdPluginJni.HandleAdsMessage(6, 0, 0));
        // Type 21 answers 1 while the video is still playing; the reward and close arrive only on
        // the next idle.
        assertEquals(1, AdPluginJni.HandleAdsMessage(21, 0, 0));
        idle();
        assertEquals(Arrays.asList(" onRewarded:"), logs("showVideoAd"));
        // Once the reward has run, 2 is answered once, then -1, so the game collects a reward only
        // once.
        assertEquals(2, send(21, 0, 0));
        assertEquals(-1, send(21, 0, 0));

        // A Unity video start puts the status back to 1, and type 6 then answers 1 without showing
        // another video.
        activity.onUnityAdsStart("video");
        assertEquals(1, send(21, 0, 0));
        assertEquals(1, send(6, 0, 0));
        assertEquals(1, logs("showVideoAd").size());
        // Type 22 answers 0 and clears the status, so 21 answers -1 afterwards.
        assertEquals(0, send(22, 0, 0));
        assertEquals(-1, send(21, 0, 0));

        // A finish with a null state still counts as a reward, reported once.
        activity.onUnityAdsFinish("video", null);
        assertEquals(2, send(21, 0, 0));
        assertEquals(-1, send(21, 0, 0));
    }

    @Test
    public void bannerIsShownAndHiddenOnTheUiThread() throws InterruptedException {
        start();
        Thread game = new Thread(() -> {
            AdPluginJni.HandleAdsMessage(0, 0, 0);
            AdPluginJni.HandleAdsMessage(0, 1, 0);
        });
        game.start();
        game.join();
        // Calls from a non-UI thread do nothing until the main looper runs, so the banner work is
        // posted there.
        assertFalse(logs("SDKAgent").contains("showBanner"));

        idle();
        assertEquals(Arrays.asList("showBanner", "hideBanner"), lastLogs("SDKAgent", 2));

        assertEquals(0, send(55, 0, 0));
        // Type 55 shows the "home" interstitial and then the banner again.
        assertEquals(Arrays.asList("showInterstitial home", "showBanner"), lastLogs("SDKAgent", 2));
    }

    @Test
    public void fullScreenAdsFollowTheGamesMoment() {
        start();

        // The environment picks the placement: 0 gives "pause", 1 gives delayed "success" and 2
        // gives delayed "failed".
        send(1, 0, 0);
        send(1, 0, 1);
        send(1, 0, 2);
        send(50, 0, 0);

        List<String> sdk = logs("SDKAgent");
        assertTrue(sdk.contains("showInterstitial pause"));
        assertTrue(sdk.contains("showInterstitial true,1 success"));
        assertTrue(sdk.contains("showInterstitial true,1 failed"));
        assertTrue(sdk.contains("showInterstitialGift gift"));
        // The gift goes through showInterstitialGift only, never through the plain interstitial.
        assertFalse(sdk.contains("showInterstitial gift"));
        // The stub's gift reward reaches the activity's listener, which logs it with 1.
        assertEquals(Arrays.asList(" onRewarded:1"), logs("showInterstitialAd"));
    }

    private static void answerExit(int button) {
        // The dialog is the latest one shown, so each press of Back must open a new one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void exitDialogFinishesOnYesOnly() {
        AppActivity activity = start().get();
        activity.onBackPressed();
        // No leaves the game running.
        answerExit(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answerExit(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        AppActivity again = start().get();
        // Type 2 logs the exit event before the same dialog opens.
        send(2, 0, 0);
        assertTrue(logs("AppLogger").contains("onExit"));
        answerExit(DialogInterface.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
    }

    @Test
    public void storePagesOpenTheAppsListing() {
        AppActivity activity = start().get();

        send(3, 0, 0);
        Intent listing = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.galrotix.fruit.popfruit", listing.getDataString());

        send(5, 0, 0);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.galrotix.fruit.popfruit", market.getDataString());
        // No package is set, so any app that handles market links may open it.
        assertNull(market.getPackage());
    }

    @Test
    public void buyingWithoutBillingServiceShowsUnavailable() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(BILLING_BIND);
        start();

        // Type 60 answers 0 before any purchase attempt.
        assertEquals(0, send(60, 0, 0));
        assertEquals(0, send(10, 0, 0));
        // With the bind refused, a buy shows a toast instead of reaching a store.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("In-app billing service is unavailable"));
        // After the failed buy, types 11 and 60 both answer 1.
        assertEquals(1, send(11, 0, 0));
        assertEquals(1, send(60, 0, 0));
    }

    @Test
    public void buyingRemoveAdsGoesToTheStore() {
        List<String> store = bindStore();
        start();

        assertEquals(0, send(10, 0, 0));
        // The store must be asked for a buy intent naming the remove-ads product; the list is
        // printed if it is not.
        assertTrue(store.toString(), store.stream().anyMatch(call -> call.startsWith("getBuyIntent") && call.contains("iap_removeads")));
        assertEquals(2, send(11, 0, 0));
    }

    @Test
    public void levelsAreCountedInUmeng() {
        start();

        // The environment is the level number; values 0, 1 and 2 start, finish and fail it, and
        // each also sends a Level_Info event with value 0.
        send(99, 0, 7);
        send(99, 1, 7);
        send(99, 2, 8);

        assertEquals(Arrays.asList("startLevel Level_7", "finishLevel Level_7", "failLevel Level_8"),
                lastLogs("UMGameAgent", 3));
        assertEquals(Arrays.asList("onEventValue Level_Info {Start_Level=7} 0", "onEventValue Level_Info {Finish_Level=7} 0",
                "onEventValue Level_Info {Level_Fail=8} 0"), logs("MobclickAgent"));
    }

    @Test
    public void stagesReachAppLoggerAndDataEye() {
        start();

        // Five environments for stage 12 give four AppLogger calls and four DataEye level calls,
        // plus one setLevel, in the order asserted below.
        for (int environment = 0; environment <= 4; environment++) {
            send(100, 12, environment);
        }

        assertEquals(Arrays.asList("onSubStart 12", "onPassFail true", "onPassFail false", "onSubEnd 12"),
                lastLogs("AppLogger", 4));
        assertEquals(Arrays.asList("begin 12", "complete 12", "fail 12: Failed", "fail 12: Pase Game"), logs("DCLevels"));
        assertEquals(Arrays.asList("setLevel 12"), logs("DCAccount"));
    }

    @Test
    public void lifeCycleReachesTheSdksAndReleasesBilling() {
        bindStore();
        ActivityController<AppActivity> controller = start();
        assertTrue(logs("AppLogger").contains("onStart"));
        assertTrue(logs("UMGameAgent").contains("onResume"));
        assertTrue(logs("SDKAgent").contains("onResume"));

        send(15, 0, 0);
        // Type 15 logs the exit event while the activity is still running.
        assertTrue(logs("AppLogger").contains("onExit"));

        controller.pause();
        assertTrue(logs("AppLogger").contains("onEnd"));
        assertTrue(logs("UMGameAgent").contains("onPause"));
        assertTrue(logs("SDKAgent").contains("onPause"));

        // Logs are cleared so that the onExit checked below must come from stop or destroy, not
        // from type 15.
        ShadowLog.clear();
        controller.stop().destroy();
        // Destroying the activity unbinds the billing connection exactly once.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        assertTrue(logs("AppLogger").contains("onExit"));
        assertTrue(logs("SDKAgent").contains("onDestroy"));
    }
}
