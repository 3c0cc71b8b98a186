package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Facebook Audience Network SDK stand-in: no ad network here, so no ad loads. */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
