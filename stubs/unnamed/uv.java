// Stand-in for the media player library (shrunk name uv): the data source factory.
package unnamed;

import android.content.Context;

public class uv {
    public uv(Context context, String userAgent, ut bandwidthMeter) {
    }
}
