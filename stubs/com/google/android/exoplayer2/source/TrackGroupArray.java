// Stand-in for the ExoPlayer library's TrackGroupArray.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
