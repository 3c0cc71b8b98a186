/*
 * Robolectric tests for the grid screen's options menu. Setup fills Constant's links so the menu
 * opens them without a fetch, and registers a browser component that answers http and https views
 * and plain-text shares, so Constant.isAvailable finds a target and started intents are recorded
 * instead of a toast. Further tests switch the installer to the Samsung store, clear links so they
 * are fetched from a loopback settings server, and cut the network.
 */
package com.syvotix.fitnessquoteswallpaper;

import static com.syvotix.fitnessquoteswallpaper.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentMenuTest {
    private static final String PLAY_PAGE = "https://play.google.com/store/apps/details?id=com.syvotix.fitnessquoteswallpaper";
    private WallpaperMainActivity activity;

    /** The main screen, on a device with a browser that also takes shared text. */
    @Before
    public void openMainScreen() throws Exception {
        // Non-empty links let the menu open them directly.
        Constant.PRICACY_POLICY_URL = "http://policy";
        Constant.GOOGLE_DEVELOPER_URL = "http://google-dev";
        Constant.SAMSUNG_DEVELOPER_URL = "http://samsung-dev";
        activity = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        // The component must be known before intent filters can be attached to it.
        packages.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("http");
        view.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, view);
        packages.addIntentFilterForActivity(browser, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
    }

    private Intent select(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        // Null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void moreAppsOpensDeveloperPage() {
        assertOpens("http://google-dev", select(R.id.action_moreapp));
    }

    @Test
    public void privacyPolicyOpensPolicyLink() {
        assertOpens("http://policy", select(R.id.action_policy));
    }

    @Test
    public void rateUsOpensThisAppsStorePage() {
        assertOpens(PLAY_PAGE, select(R.id.action_rateus));
    }

    @Test
    public void shareAppSendsNameAndStoreLink() {
        Intent intent = select(R.id.action_shareapp);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("Fitness Quotes Wallpaper app install from this link " + PLAY_PAGE, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void samsungInstallPicksSamsungLinks() {
        // Naming the Samsung store as installer makes Constant.isSamsungApps true, so both
        // more-apps and rate-us switch to their Samsung variants.
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.sec.android.app.samsungapps");
        assertOpens("http://samsung-dev", select(R.id.action_moreapp));
        assertOpens("http://apps.samsung.com/appquery/appDetail.as?appId=com.syvotix.fitnessquoteswallpaper", select(R.id.action_rateus));
    }

    @Test
    public void missingLinksAreFetchedThenOpened() throws Exception {
        HttpServer server = TestSupport.serve("{status: true, privacy_policy_link: 'http://p3', developer_acc_link: 'http://d3', samsung_developer_acc_link: 'http://s3'}");
        Constant.SAMSUNG_DEVELOPER_URL = "";
        shadowOf(activity).clickMenuItem(R.id.action_moreapp);
        // Waits because the fetch runs on an AsyncTask thread and the link opens only after its
        // reply.
        assertOpens("http://d3", await(() -> shadowOf(activity).getNextStartedActivity()));
        Constant.PRICACY_POLICY_URL = "";
        shadowOf(activity).clickMenuItem(R.id.action_policy);
        assertOpens("http://p3", await(() -> shadowOf(activity).getNextStartedActivity()));
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    @Test
    public void offlineShowsToastAndStartsNothing() {
        // With no network each item shows its own message, checked in turn below.
        TestSupport.goOffline();
        assertNull(select(R.id.action_moreapp));
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        assertNull(select(R.id.action_policy));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }
}
