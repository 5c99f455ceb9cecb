// Stand-in for the ExoPlayer library's DefaultBandwidthMeter.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
