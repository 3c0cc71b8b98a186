/*
 * Shows a random bundled wallpaper as a splash, fetches ad settings and links from the network,
 * then opens the main screen. When online, onCreate loads the image with Glide; whichever way that
 * load ends, GetAdsDetails runs in the background. Its onPostExecute parses the JSON reply into
 * static Constant fields, then starts the AdMob or Facebook interstitial chosen by add_status, or
 * goes straight on. Each path ends by starting WallpaperMainActivity and finishing, either from an
 * ad's close or error callback or from a parse failure. Offline, the splash is skipped at once.
 */
package com.syvotix.fitnessquoteswallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class SplashActivity extends Activity {

    /**
     * Kept as a field so onDestroy can release it. The AdMob interstitial is a local in
     * loadFullScreenAds instead.
     */
    InterstitialAd interstitialAd;
    /**
     * Index into the asset list. With 5 images, nextInt gives a value from 0 to 4.
     */
    int randomnumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        // Initializes AdMob before any ad request this activity may make later.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        if (Constant.isConnected(this)) {
            try {
                List<String> imageList = getImage();
                // An empty folder makes nextInt(0) throw, and the catch then starts the settings
                // fetch directly.
                randomnumber = new Random().nextInt(imageList.size());
                ImageView splashImage = findViewById(R.id.chnageSplash);
                Glide.with(this)
                        .load(Uri.parse("file:///android_asset/wallpaper/" + imageList.get(randomnumber)))
                        .listener(new RequestListener<Drawable>() {
                            // Starting the fetch on failure too means a bad image never holds up
                            // the splash. Returning false lets Glide go on with its normal
                            // handling.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                new GetAdsDetails().execute(getPackageName());
                                return false;
                            }

                            // Returning false lets Glide set the drawable into the view as usual.
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                new GetAdsDetails().execute(getPackageName());
                                return false;
                            }
                        })
                        .into(splashImage);
            } catch (Exception e) {
                e.printStackTrace();
                // Any error before the load starts, such as a failed listing or an empty folder,
                // still leads to the settings fetch.
                new GetAdsDetails().execute(getPackageName());
            }
        } else {
            startActivity(new Intent(SplashActivity.this, WallpaperMainActivity.class));
            finish();
        }
    }

    /**
     * Uses the full-screen ID stored by GetAdsDetails. The ad is shown as soon as it loads. Both
     * closing it and a failed load continue to the main screen, so exactly one of them ends the
     * splash.
     */
    void loadFullScreenAds() throws Exception {

        final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constant.ADS_ADMOB_FULLSCREEN_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent mainIntent = new Intent(SplashActivity.this, WallpaperMainActivity.class);
                startActivity(mainIntent);
                finish();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Intent mainIntent = new Intent(SplashActivity.this, WallpaperMainActivity.class);
                startActivity(mainIntent);
                finish();
            }
        });

    }

    void loadFBFullscreenAds() {
        // The ID comes from the JSON reply handled in onPostExecute.
        interstitialAd = new InterstitialAd(this, Constant.ADS_FACEBOOK_FULLSCREEN_ID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent mainIntent = new Intent(SplashActivity.this, WallpaperMainActivity.class);
                startActivity(mainIntent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Intent mainIntent = new Intent(SplashActivity.this, WallpaperMainActivity.class);
                startActivity(mainIntent);
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it is loaded, with no further check.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Called after the listener is attached, so the load callbacks reach it.
        interstitialAd.loadAd();

    }

    @Override
    public void onDestroy() {
        // Null unless the Facebook path ran, so only an ad that was created gets destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private List<String> getImage() throws IOException {
        return Arrays.asList(getAssets().list("wallpaper"));
    }

    /**
     * Empty on purpose: Back does nothing here, so the splash ends only through the paths that
     * start the main screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * doInBackground runs off the main thread. onPostExecute runs on the main thread, which is why
     * it can start activities and ad loads.
     */
    public class GetAdsDetails extends AsyncTask<String, String, String> {
        /**
         * Carries the reply from doInBackground to onPostExecute; the task's own result value is
         * left null.
         */
        String responseStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the package name passed to execute().
            responseStr = Constant.getAdsDetails(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // If the request threw, responseStr is still null and this constructor throws. The
                // catch below then opens the main screen, as the offline path does.
                JSONObject json = new JSONObject(responseStr);
                System.out.println("Response on post" + responseStr);
                // Status is read twice: as a string for the branch and as a boolean for
                // ADS_STATUS. A JSON true and the string "true" both give "true" here and true
                // below.
                String status = json.optString("status");

                Constant.ADS_STATUS = json.optBoolean("status");
                if (status.equals("true")) {
                    // If data is missing, dataobject is null, the next line throws, and the catch
                    // opens the main screen.
                    JSONObject dataobject = json.optJSONObject("data");
                    // A missing add_status gives "". No branch below matches it, and the final
                    // else opens the main screen.
                    Constant.ADS_TYPE = dataobject.optString("add_status");
                    if (dataobject.optString("add_status").equals("admob")) {
                        Constant.ADS_ADMOB_BANNER_ID = dataobject.optString("admob_add_banner");
                        Constant.ADS_ADMOB_FULLSCREEN_ID = dataobject.optString("admob_full_screen");
                        Constant.PRICACY_POLICY_URL = dataobject.optString("privacy_policy_link");
                        Constant.GOOGLE_DEVELOPER_URL = dataobject.optString("developer_acc_link");
                        Constant.SAMSUNG_DEVELOPER_URL = dataobject.optString("samsung_developer_acc_link");
                    } else if (dataobject.optString("add_status").equals("facebook")) {
                        Constant.ADS_FACEBOOK_BANNER_ID = dataobject.optString("fb_add_banner");
                        Constant.ADS_FACEBOOK_FULLSCREEN_ID = dataobject.optString("fb_full_screen");
                        Constant.PRICACY_POLICY_URL = dataobject.optString("privacy_policy_link");
                        Constant.GOOGLE_DEVELOPER_URL = dataobject.optString("developer_acc_link");
                        Constant.SAMSUNG_DEVELOPER_URL = dataobject.optString("samsung_developer_acc_link");
                    } else if (dataobject.optString("add_status").equals("both")) {
                        Constant.ADS_ADMOB_BANNER_ID = dataobject.optString("admob_add_banner");
                        Constant.ADS_ADMOB_FULLSCREEN_ID = dataobject.optString("admob_full_screen");
                        Constant.ADS_FACEBOOK_BANNER_ID = dataobject.optString("fb_add_banner");
                        Constant.ADS_FACEBOOK_FULLSCREEN_ID = dataobject.optString("fb_full_screen");
                        Constant.PRICACY_POLICY_URL = dataobject.optString("privacy_policy_link");
                        Constant.GOOGLE_DEVELOPER_URL = dataobject.optString("developer_acc_link");
                        Constant.SAMSUNG_DEVELOPER_URL = dataobject.optString("samsung_developer_acc_link");
                    }
                    // This choice decides which callback later ends the splash; the else ends it
                    // at once.
                    if (Constant.ADS_TYPE.equals("admob")) {
                        loadFullScreenAds();
                    } else if (Constant.ADS_TYPE.equals("facebook")) {
                        loadFBFullscreenAds();
                    } else {
                        Intent mainIntent = new Intent(SplashActivity.this, WallpaperMainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                } else {
                    // Links are taken from data even when status is not true. A missing data
                    // object gives null here, and the catch below opens the main screen.
                    JSONObject dataobject = json.optJSONObject("data");

                    Constant.PRICACY_POLICY_URL = dataobject.optString("privacy_policy_link");
                    Constant.GOOGLE_DEVELOPER_URL = dataobject.optString("developer_acc_link");
                    Constant.SAMSUNG_DEVELOPER_URL = dataobject.optString("samsung_developer_acc_link");

                    Intent mainIntent = new Intent(SplashActivity.this, WallpaperMainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }

            } catch (Exception e) {
                // Also covers exceptions thrown by loadFullScreenAds, so every failure still leads
                // to the main screen.
                e.printStackTrace();
                Intent mainIntent = new Intent(SplashActivity.this, WallpaperMainActivity.class);
                startActivity(mainIntent);
                finish();
            }

        }
    }
}
