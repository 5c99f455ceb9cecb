// Stand-in for the Facebook ad SDK's AdError: why no ad was served.
package com.facebook.ads;

public class AdError {
    final String message;

    AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
