// Stand-in for the media player library (shrunk name ub): the track selector.
package unnamed;

public class ub {
    final tz.a trackSelectionFactory;

    public ub(tz.a trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
