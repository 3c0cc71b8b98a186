package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** AdMob SDK stand-in: no ad network here, so no ad loads. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
