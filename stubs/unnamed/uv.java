// Stand-in for the media player library (shrunk name uv): the data source factory.
package unnamed;

import android.content.Context;

public class uv {
    final Context context;
    final String userAgent;

    public uv(Context context, String userAgent, ut bandwidthMeter) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
