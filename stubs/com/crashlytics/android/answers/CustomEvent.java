// Stand-in for Fabric's Answers CustomEvent: a name and its attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    final String name;
    final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public CustomEvent(String name) {
        this.name = name;
    }

    /** Adds an attribute and returns the event. */
    public CustomEvent putCustomAttribute(String key, String value) {
        // No key, value or count limits are checked, unlike Answers, which validates attributes.
        attributes.put(key, value);
        return this;
    }
}
