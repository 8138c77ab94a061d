/*
 * Unlike AdMob's, this Builder takes no test devices or extras.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad request (not served here): an empty request.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
