package com.facebook.ads;

/** Facebook Audience Network SDK stand-in: no ad network here, so no ad loads. */
public interface Ad {
}
