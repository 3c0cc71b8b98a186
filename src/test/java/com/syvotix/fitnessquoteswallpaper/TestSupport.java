/*
 * Helpers shared by the Robolectric tests: polling the main looper until a result appears,
 * removing the active network, and starting a settings server that Constant._URL then points at.
 */
package com.syvotix.fitnessquoteswallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

import settings.SettingsServer;

final class TestSupport {

    /** Runs the main looper until result gives neither null nor false, for 5 s at most. */
    static <T> T await(Supplier<T> result) throws InterruptedException {
        // Each round advances the looper clock 10 ms and also sleeps 10 ms of real time, so
        // threads such as AsyncTask workers can finish between checks.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = result.get();
            // Boolean false counts as not ready, so a supplier may return a condition as well as a
            // value.
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network info Constant.isConnected returns false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Points Constant._URL at a settings server on loopback with this app's entry. */
    static HttpServer serve(String entry) throws Exception {
        // Port 0 lets the system pick a free port, which is read back into the URL below.
        HttpServer server = SettingsServer.start(0, new JSONObject().put("com.syvotix.fitnessquoteswallpaper", new JSONObject(entry)));
        Constant._URL = "http://localhost:" + server.getAddress().getPort() + "/settings/";
        return server;
    }
}
