// Stand-in for the media player library (shrunk name nm): the playback parameters.
package unnamed;

public class nm {
}
