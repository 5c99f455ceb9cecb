// Stand-in for the media player library (shrunk name or): the extractors factory.
package unnamed;

public class or {
}
