// Stand-in for the Facebook ad SDK's AdView: an empty View that serves no banner.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {
    final String placementId;

    /**
     * adSize is ignored, and no ad listener can be set.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    /** Loads the banner: none is served. */
    public void loadAd() {
        Log.i("AdView", "load " + placementId + ": no ad served");
    }

    public void destroy() {
        Log.i("AdView", "destroy " + placementId);
    }
}
