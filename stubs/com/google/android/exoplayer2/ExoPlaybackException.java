// Stand-in for the ExoPlayer library's ExoPlaybackException: the playback error type.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
