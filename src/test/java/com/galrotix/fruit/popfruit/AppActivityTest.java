package com.galrotix.fruit.popfruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appgo.ad.AdPluginJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsFromManifestAndAnswersTheGame() {
        Robolectric.buildActivity(AppActivity.class).setup();

        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals(0, AdPluginJni.HandleAdsMessage(20, 0, 0));
    }
}
