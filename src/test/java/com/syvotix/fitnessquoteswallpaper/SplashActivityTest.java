/*
 * Robolectric tests of SplashActivity against a settings server on loopback. They check that a
 * full reply is copied into Constant's fields before the main screen opens, that status false
 * leaves ads off but still stores the links, and that being offline or getting no answer still
 * leads to the main screen.
 */
package com.syvotix.fitnessquoteswallpaper;

import static com.syvotix.fitnessquoteswallpaper.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private HttpServer server;

    @After
    public void stopServer() {
        // Null in tests that start no server.
        if (server != null)
            server.stop(0);
    }

    private static Intent launchAndWait() throws InterruptedException {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits because the settings request runs off the main thread and the main screen opens
        // only after its reply is handled.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        // The splash finishes itself once it has started the next screen.
        assertTrue(splash.isFinishing());
        assertNotNull(((ImageView) splash.findViewById(R.id.chnageSplash)).getDrawable());
        return next;
    }

    private static void assertMainScreen(Intent intent) {
        assertEquals(WallpaperMainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void launchStoresSettingsAndOpensMainScreenAfterInterstitial() throws Exception {
        server = TestSupport.serve("{status: true, add_status: admob, admob_add_banner: b1, admob_full_screen: f1,"
                + " privacy_policy_link: p1, developer_acc_link: d1, samsung_developer_acc_link: s1}");
        assertMainScreen(launchAndWait());
        assertTrue(Constant.ADS_STATUS);
        // The six fields are joined so a single comparison checks them all.
        assertEquals("admob b1 f1 p1 d1 s1", Constant.ADS_TYPE + " " + Constant.ADS_ADMOB_BANNER_ID + " " + Constant.ADS_ADMOB_FULLSCREEN_ID
                + " " + Constant.PRICACY_POLICY_URL + " " + Constant.GOOGLE_DEVELOPER_URL + " " + Constant.SAMSUNG_DEVELOPER_URL);
    }

    @Test
    public void offlineOpensMainScreenAtOnce() {
        TestSupport.goOffline();
        // Only create() runs, so offline the main screen must already be started from onCreate,
        // without waiting.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertMainScreen(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void statusFalseStoresLinksAndOpensMainScreen() throws Exception {
        server = TestSupport.serve("{status: false, privacy_policy_link: p2, developer_acc_link: d2, samsung_developer_acc_link: s2}");
        assertMainScreen(launchAndWait());
        assertFalse(Constant.ADS_STATUS);
        assertEquals("p2 d2 s2", Constant.PRICACY_POLICY_URL + " " + Constant.GOOGLE_DEVELOPER_URL + " " + Constant.SAMSUNG_DEVELOPER_URL);
    }

    @Test
    public void noServerAnsweringOpensMainScreen() throws Exception {
        // No server is expected on port 1, so the request fails, getAdsDetails returns null and
        // the splash must still move on.
        Constant._URL = "http://localhost:1/settings/";
        assertMainScreen(launchAndWait());
    }
}
