// Stand-in for the media player library (shrunk name ns): the timeline.
package unnamed;

public class ns {
}
