// Stand-in for the media player library (shrunk name sc): the media source; it keeps its Uri.
package unnamed;

import android.net.Uri;
import android.os.Handler;

public class sc {
    final Uri uri;

    public sc(Uri uri, uv dataSourceFactory, or extractorsFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }
}
