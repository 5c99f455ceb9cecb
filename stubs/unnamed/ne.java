// Stand-in for the media player library (shrunk name ne): the player interface with its event listener ne.a.
package unnamed;

public interface ne {
    interface a {
        void a(ns timeline, Object manifest);

        void a(sj trackGroups, uf trackSelections);

        void c(boolean isLoading);

        void a(boolean playWhenReady, int playbackState);

        void a(nd error);

        void f();

        void a(nm playbackParameters);
    }
}
