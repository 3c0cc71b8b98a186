package com.google.android.gms.ads;

/** AdMob SDK stand-in: no ad network here, so no ad loads. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
