// Stand-in for the ad network's SDK, which is not rebuilt here: no ad can be had.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad. Loading reports an error to the listener, and the ad is never loaded. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad can be had here"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
