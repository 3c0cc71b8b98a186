package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Facebook Audience Network SDK stand-in: no ad network here, so no ad loads. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports no fill on the main thread after this call returns. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null)
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
            }
        });
    }

    public void show() {
    }

    public void destroy() {
        adListener = null;
    }
}
