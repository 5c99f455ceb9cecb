/*
 * Robolectric tests for three helpers that draw on device state and SharedPreferences:
 * EventTracker, GeoUtils and StreamSearchTask. Each test builds a real activity to get a Context.
 * The first two tests call TestSupport.settle() so that background work and its main-thread
 * callbacks finish before anything is read. Advertising ids come from the AdvertisingIdClient
 * stub, whose id is fixed for the whole process, so an id read in the test can be compared with
 * one the code under test fetched earlier.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.calralia.msappsee.MainActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void eventTrackerCollectsDeviceInfoAndAttachesEventData() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventTracker tracker = new EventTracker(activity);
        // Waits for work the constructor may have left running in the background; the device JSON
        // and the stored userId are read only after that.
        TestSupport.settle();

        JSONObject device = tracker.eventJson;
        assertEquals("android", device.getString("os"));
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(Build.MANUFACTURER, device.getString("manufacturer"));
        assertTrue(device.getInt("screen_width") > 0);
        String stored = activity.getSharedPreferences("userId", Context.MODE_PRIVATE).getString("userId", "");
        // Both calls return the same process-wide id, so this equality shows that the tracker
        // saved exactly the advertising id under userId.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), stored);
        assertEquals(stored, device.getString("userId"));

        JSONObject data = new JSONObject().put("title", "Song");
        tracker.trackEvent("Play", data);
        // assertSame, not assertEquals: trackEvent must store the caller's own JSONObject under
        // eventData, not a copy of it.
        assertSame(data, tracker.eventJson.get("eventData"));
    }

    @Test
    public void geoUtilsAnswersFromCacheElseStoresWhatItGot() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets MainActivity's startup work finish, so nothing it writes lands in data_conf after
        // the values put below.
        TestSupport.settle();
        GeoUtils.setActivity(activity);
        SharedPreferences cache = activity.getSharedPreferences("data_conf", Context.MODE_PRIVATE);
        // commit() writes at once, so the getters below see these values.
        cache.edit().putString("country", "DE").putString("city", "Berlin").putString("region", "BE").commit();
        assertEquals("DE", GeoUtils.getCountry());
        assertEquals("Berlin", GeoUtils.getCity());
        // region is read as a field, not through a getter, so it holds BE only because one of the
        // two calls above filled it from the cache.
        assertEquals("BE", GeoUtils.region);

        cache.edit().clear().commit();
        // With the cache empty, the value has to come from somewhere else; the test checks only
        // that getCountry stored what it returned, not what that value is.
        String country = GeoUtils.getCountry();
        assertTrue(cache.contains("country"));
        assertEquals(country, cache.getString("country", null));
    }

    @Test
    public void searchUserIdComesFromCacheThenPreferenceThenAdvertisingId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences pref = activity.getSharedPreferences("userId", Context.MODE_PRIVATE);
        StreamSearchTask task = new StreamSearchTask(activity, null, "song");

        // cachedUserId is static, so each step sets it explicitly rather than relying on what an
        // earlier step or test left there.
        StreamSearchTask.cachedUserId = "cached";
        pref.edit().putString("userId", "stored").commit();
        assertEquals("cached", task.getUserId());

        StreamSearchTask.cachedUserId = "";
        assertEquals("stored", task.getUserId());

        StreamSearchTask.cachedUserId = "";
        // With both the static cache and the preference empty, getUserId must fall back to the
        // advertising id and also write it to the userId preference.
        pref.edit().clear().commit();
        String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        assertEquals(advertisingId, task.getUserId());
        assertEquals(advertisingId, pref.getString("userId", ""));
    }
}
