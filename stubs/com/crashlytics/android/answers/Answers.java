// Stand-in for Fabric's Answers client: getInstance() gives the one client, logCustom(event) logs the event.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    /**
     * Needs no Fabric setup, unlike the library, whose getInstance() fails before Fabric is
     * initialized.
     */
    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.name + " " + event.attributes);
    }
}
