// Stand-in for the media player library (shrunk name ut): the bandwidth meter.
package unnamed;

public class ut {
}
