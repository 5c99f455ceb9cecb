// Stand-in for the media player library (shrunk name vu): the utilities; a(context, name) gives the user agent.
package unnamed;

import android.content.Context;
import android.os.Build;

public class vu {
    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") " + context.getPackageName();
    }
}
