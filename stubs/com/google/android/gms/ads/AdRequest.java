package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request (the ad service cannot be had here): it carries
 * nothing and asks no server.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
