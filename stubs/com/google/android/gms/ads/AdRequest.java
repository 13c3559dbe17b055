// A stand-in for the Google ads service's AdRequest: the ad service is not rebuilt here.
package com.google.android.gms.ads;

/**
 * A request for one ad. The stand-in asks nothing of it.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
