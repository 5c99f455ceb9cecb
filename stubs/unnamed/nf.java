// Stand-in for the media player library (shrunk name nf): the player factory.
package unnamed;

import android.content.Context;

public class nf {
    public static nr a(Context context, ub trackSelector) {
        return new nr();
    }
}
