// Stand-in for the InMobi Ads SDK (com.inmobi.monetization:inmobi-ads): an interstitial that never loads an ad.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {

    private final InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /** Reports "no fill" on the main thread. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(this,
                new InMobiAdRequestStatus("Ad request successful but no ad served.")));
    }

    /** Nothing is loaded, so nothing is shown. */
    public void show() {
    }
}
