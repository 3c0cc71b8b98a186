/*
 * Hosts the wallpaper screens in R.id.main_holder and adds a banner ad chosen from Constant's
 * settings. Those settings are read only in onCreate, so they must already be filled by then to
 * show an ad. reCallTaskForGetData fetches the links again on demand: getAdsDetails runs off the
 * main thread, and the reply is parsed and the link opened back on the main thread.
 */
package com.syvotix.fitnessquoteswallpaper;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;

/**
 * Main screen: HomeFragment's grid, and the banner of the network that the settings name.
 */
public class WallpaperMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_main);
        // Only on a fresh start; after recreation the fragment manager restores the shown fragment
        // itself, and replacing it would discard that restored fragment.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.main_holder, new HomeFragment()).commit();

        ViewGroup banner = findViewById(R.id.banner);
        // Only "admob" or "facebook" with ADS_STATUS true adds a banner; any other case leaves the
        // holder empty.
        if (Constant.ADS_STATUS && Constant.ADS_TYPE.equals("admob")) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constant.ADS_ADMOB_BANNER_ID);
            banner.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else if (Constant.ADS_STATUS && Constant.ADS_TYPE.equals("facebook")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Constant.ADS_FACEBOOK_BANNER_ID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            banner.addView(adView);
            adView.loadAd();
        }
    }

    /**
     * Fetches the settings again when the links have not arrived, stores the links, then opens
     * the privacy policy (1) or the developer page (2).
     */
    public void reCallTaskForGetData(final int action) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Runs on a background thread; the argument is the package name, and the result is
                // null when the request fails.
                return Constant.getAdsDetails(params[0]);
            }

            @Override
            protected void onPostExecute(String response) {
                try {
                    // A null reply from a failed request, a body that is not JSON or a missing
                    // data object all throw here and end in the toast.
                    JSONObject dataobject = new JSONObject(response).getJSONObject("data");
                    // optString returns an empty string for an absent key, so missing links become
                    // empty rather than null.
                    Constant.PRICACY_POLICY_URL = dataobject.optString("privacy_policy_link");
                    Constant.GOOGLE_DEVELOPER_URL = dataobject.optString("developer_acc_link");
                    Constant.SAMSUNG_DEVELOPER_URL = dataobject.optString("samsung_developer_acc_link");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(WallpaperMainActivity.this, "Could not get the details, please try again", Toast.LENGTH_SHORT).show();
                    // Returning stops before any link is opened.
                    return;
                }
                WallpaperMainActivity activity = WallpaperMainActivity.this;
                // Any action other than 1 opens the developer page, picking the Samsung link when
                // the Samsung store installed the app.
                if (action == 1)
                    Constant.privacyPolicy(activity);
                else
                    Constant.openLink(activity, Constant.isSamsungApps(activity) ? Constant.SAMSUNG_DEVELOPER_URL : Constant.GOOGLE_DEVELOPER_URL);
            }
        }.execute(getPackageName());
    }
}
