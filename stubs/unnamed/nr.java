// Stand-in for the media player library (shrunk name nr), the player: it keeps its source and listeners and logs what it plays; it decodes nothing.
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class nr {
    /** The player state sent to listeners: ready, as no media is decoded here. */
    static final int STATE_READY = 3;
    final List<ne.a> listeners = new ArrayList<ne.a>();
    sc source;
    boolean playWhenReady;

    /** Prepares the source. */
    public void a(sc source) {
        this.source = source;
        Log.i("nr", "prepare " + source.uri);
    }

    /** Adds a listener. */
    public void a(ne.a listener) {
        listeners.add(listener);
    }

    /** Sets play-when-ready and tells the listeners. */
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        Log.i("nr", (playWhenReady ? "play " : "pause ") + (source == null ? "" : source.uri));
        for (ne.a listener : listeners) {
            listener.a(playWhenReady, STATE_READY);
        }
    }
}
