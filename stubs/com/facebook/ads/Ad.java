// Stand-in for the Facebook ad SDK's Ad: the type its listeners are handed.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares loadAd(), destroy() and getPlacementId().
 */
public interface Ad {
}
