// Stand-in for the event client's event (shrunk name z): a name and its attributes.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class z {
    final String name;
    final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public z(String name) {
        this.name = name;
    }

    /** Adds an attribute and returns the event. */
    public z a(String key, String value) {
        attributes.put(key, value);
        return this;
    }
}
