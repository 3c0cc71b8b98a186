package com.google.android.gms.ads;

/** AdMob SDK stand-in: no ad network here, so no ad loads. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
