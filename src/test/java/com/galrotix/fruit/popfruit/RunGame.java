package com.galrotix.fruit.popfruit;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.appgo.ad.AdPluginJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, from its manifest, then plays the native game's part: sends each
 * message of the system property "messages" ("type,value,environment", space-separated) through
 * the JNI bridge and prints its answer. "back" presses Back; "yes" and "no" answer the exit dialog.
 * Run: mvn -q test -Dtest=RunGame -Dmessages="20,0,0 6,0,0 21,0,0 21,0,0 back yes"
 */
@RunWith(RobolectricTestRunner.class)
public class RunGame {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        for (String message : System.getProperty("messages", "").trim().split("\\s+")) {
            if (message.isEmpty()) {
                continue;
            }
            if (message.equals("back")) {
                activity.onBackPressed();
            } else if (message.equals("yes") || message.equals("no")) {
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                dialog.getButton(message.equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println(message + " -> finishing: " + activity.isFinishing());
            } else {
                String[] part = message.split(",");
                int answer = AdPluginJni.HandleAdsMessage(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]));
                System.out.println(message + " -> " + answer);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }
}
