package com.facebook.ads;

/** Facebook Audience Network SDK stand-in: no ad network here, so no ad loads. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
