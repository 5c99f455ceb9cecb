// Stand-in for the media player library (shrunk name uf): the track selection array.
package unnamed;

public class uf {
}
