// Stand-in for the media player library (shrunk name tz): the track selection, with its factory tz.a.
package unnamed;

public class tz {
    public static class a {
        public a(ut bandwidthMeter) {
        }
    }
}
