package com.google.android.gms.ads;

/** AdMob SDK stand-in: no ad network here, so no ad loads. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
