// Stand-in for the event client (shrunk name o): c() gives the one client, a(event) logs the event.
package unnamed;

import android.util.Log;

public class o {
    private static final o INSTANCE = new o();

    public static o c() {
        return INSTANCE;
    }

    public void a(z event) {
        Log.i("o", event.name + " " + event.attributes);
    }
}
