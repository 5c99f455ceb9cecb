// Stand-in for the Facebook ad SDK's InterstitialAd: serves no ad; loading reports an AdError to the listener.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    final String placementId;
    InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: none is served. */
    public void loadAd() {
        Log.i("InterstitialAd", "load " + placementId + ": no ad served");
        if (listener != null) {
            // The error reaches the listener at once, inside loadAd(), not later after a network
            // load as in the SDK.
            listener.onError(this, new AdError("No ad served"));
        }
    }

    public void destroy() {
        Log.i("InterstitialAd", "destroy " + placementId);
    }

    public void show() {
        Log.i("InterstitialAd", "show " + placementId + ": no ad served");
    }
}
