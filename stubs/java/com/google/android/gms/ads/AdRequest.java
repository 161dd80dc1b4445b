// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads 19.x): an ad request.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code of a request that was answered with no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
