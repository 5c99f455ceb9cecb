// Stand-in for the ExoPlayer library's SimpleExoPlayer: it keeps its source and listeners and logs what it plays; it decodes nothing.
package com.google.android.exoplayer2;

import android.util.Log;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {
    /** The player state sent to listeners: ready, as no media is decoded here. */
    static final int STATE_READY = 3;
    final List<ExoPlayer.EventListener> listeners = new ArrayList<ExoPlayer.EventListener>();
    ExtractorMediaSource source;
    boolean playWhenReady;

    public void prepare(ExtractorMediaSource source) {
        this.source = source;
        Log.i("SimpleExoPlayer", "prepare " + source.uri);
    }

    public void addListener(ExoPlayer.EventListener listener) {
        listeners.add(listener);
    }

    /** Sets play-when-ready and tells the listeners. */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        Log.i("SimpleExoPlayer", (playWhenReady ? "play " : "pause ") + (source == null ? "" : source.uri));
        // Every call notifies listeners with STATE_READY, even when the player is unprepared or
        // unchanged; the library reports the real state, and only on a change.
        for (ExoPlayer.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, STATE_READY);
        }
    }
}
