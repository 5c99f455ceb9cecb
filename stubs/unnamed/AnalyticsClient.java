// Stand-in for the analytics client: one client per token; track logs the event and its properties.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsClient {
    private static final Map<String, AnalyticsClient> CLIENTS = new HashMap<String, AnalyticsClient>();
    final String token;

    AnalyticsClient(String token) {
        this.token = token;
    }

    public static synchronized AnalyticsClient getInstance(Context context, String token) {
        AnalyticsClient client = CLIENTS.get(token);
        if (client == null) {
            client = new AnalyticsClient(token);
            CLIENTS.put(token, client);
        }
        return client;
    }

    public void track(String event, JSONObject properties) {
        Log.i("AnalyticsClient", event + " " + properties);
    }
}
