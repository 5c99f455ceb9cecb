// Stand-in for the Facebook ad SDK's InterstitialAdListener: a(ad) loaded, a(ad, error) failed, b to e the other events.
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad);

    void a(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
