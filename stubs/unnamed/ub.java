// Stand-in for the media player library (shrunk name ub): the track selector.
package unnamed;

public class ub {
    public ub(tz.a trackSelectionFactory) {
    }
}
