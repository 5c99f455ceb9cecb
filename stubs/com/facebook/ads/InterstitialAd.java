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

    /** Sets the listener. */
    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: none is served. */
    public void a() {
        Log.i("InterstitialAd", "load " + placementId + ": no ad served");
        if (listener != null) {
            listener.a(this, new AdError("No ad served"));
        }
    }

    /** Destroys the ad. */
    public void b() {
        Log.i("InterstitialAd", "destroy " + placementId);
    }

    /** Shows the ad. */
    public void c() {
        Log.i("InterstitialAd", "show " + placementId + ": no ad served");
    }
}
