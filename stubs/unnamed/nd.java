// Stand-in for the media player library (shrunk name nd): the playback error type.
package unnamed;

public class nd extends Exception {
}
