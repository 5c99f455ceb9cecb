// Stand-in for the media player library (shrunk name sj): the track group array.
package unnamed;

public class sj {
}
