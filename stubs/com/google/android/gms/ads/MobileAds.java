package com.google.android.gms.ads;

import android.content.Context;

/** AdMob SDK stand-in: no ad network here, so no ad loads. */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
