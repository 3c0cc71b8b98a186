/*
 * Holds app-wide ad and link settings as mutable static fields, together with helpers the screens
 * share: a connectivity check, an installer check, and opening a URL in another app. getAdsDetails
 * fetches the raw reply for a package name from _URL. The fields keep their empty or false
 * defaults until something assigns them.
 */
package com.syvotix.fitnessquoteswallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Ad and link settings, empty until the settings server's reply fills them, and the helpers the
 * screens share.
 */
public class Constant {
    /** The settings server on this machine; the system property settings.url points it elsewhere. */
    public static String _URL = System.getProperty("settings.url", "http://localhost:8765/settings/");
    public static boolean ADS_STATUS = false;
    public static String ADS_TYPE = "";
    public static String ADS_ADMOB_BANNER_ID = "";
    public static String ADS_ADMOB_FULLSCREEN_ID = "";
    public static String ADS_FACEBOOK_BANNER_ID = "";
    public static String ADS_FACEBOOK_FULLSCREEN_ID = "";
    public static String PRICACY_POLICY_URL = "";
    public static String GOOGLE_DEVELOPER_URL = "";
    public static String SAMSUNG_DEVELOPER_URL = "";

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check yields
        // false instead of throwing.
        return info != null && info.isConnected();
    }

    /** True when the Samsung store installed this app. */
    public static boolean isSamsungApps(Context context) {
        // Putting the constant on the left makes a null installer name, as for a sideloaded
        // install, give false.
        return "com.sec.android.app.samsungapps".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    public static boolean isAvailable(Intent intent, Context context) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static void privacyPolicy(Activity activity) {
        openLink(activity, PRICACY_POLICY_URL);
    }

    static void openLink(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checking for a handler first avoids the ActivityNotFoundException that startActivity
        // would throw; the user sees a toast instead.
        if (isAvailable(intent, activity))
            activity.startActivity(intent);
        else
            Toast.makeText(activity, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
    }

    /**
     * POSTs to _URL + packageName and returns the reply's body, or null when the request fails.
     */
    static String getAdsDetails(String packageName) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(Constant._URL + packageName);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            // The POST sends no body, and the package name travels only in the URL path.
            conn.setDoOutput(false);
            int responseCode = conn.getResponseCode();
            BufferedInputStream inputStream;
            // For status 400 and above, getInputStream would throw, so the error body is read and
            // returned like a normal reply; the result alone does not tell success from error.
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                inputStream = new BufferedInputStream(conn.getErrorStream());
            } else {
                inputStream = new BufferedInputStream(conn.getInputStream());
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer response = new StringBuffer();
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
                // Every line gets a trailing '\r', so a body "a\nb" comes back as "a\rb\r".
                response.append('\r');
            }
            bufferedReader.close();
            String responseStr = response.toString();
            Log.d("Login data::::", responseStr);
            return responseStr;

        } catch (Exception e) {
            // Any failure, such as a bad URL, no connection or a read error, ends here, and the
            // method falls through to return null.
            e.printStackTrace();
        } finally {
            // Runs on both the success and failure paths, so the connection is released either
            // way.
            if (conn != null)
                conn.disconnect();
        }
        return null;
    }
}
