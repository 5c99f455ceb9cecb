// Stand-in for the Appnext ad SDK's Interstitial: serves no ad.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

public class Interstitial {
    final String placementId;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void showAd() {
        Log.i("Interstitial", "show " + placementId + ": no ad served");
    }
}
