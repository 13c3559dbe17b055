// A stand-in for the Google ads service's AdListener: the ad service is not rebuilt here.
package com.google.android.gms.ads;

/**
 * Hears what happens to an ad; the app overrides what it needs.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
