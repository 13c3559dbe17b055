// A stand-in for the Google ads service's InterstitialAd: the ad service is not rebuilt here. It
// loads without any network and shows the ad as a log line naming the ad unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad for one ad unit.
 */
public class InterstitialAd {

    public static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads at once and tells the listener so.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
        // onAdLoaded runs before loadAd returns; the real InterstitialAd reports a load later,
        // after a network request.
        if (adListener != null) adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(TAG, "shown: " + adUnitId);
    }
}
