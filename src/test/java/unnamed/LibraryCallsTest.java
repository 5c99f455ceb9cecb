/*
 * Checks helper classes one by one under Robolectric: log-level filtering, lifecycle callbacks and
 * the ad host verifier. It also checks JSON fetching over two HTTP paths, Triple DES decryption,
 * the size, time zone and network helpers in AppUtils, and a Base64 round trip. Most checks
 * compare exact strings, so they pin down formats such as 1.5 kB and +05:30.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void androidLoggerDropsBelowItsLevelUnlessForced() {
        // The default logger drops debug and verbose but keeps info and above, as the expected
        // list shows.
        Logger logger = new AndroidLogger();
        logger.logDebug("T", "debug");
        logger.log(Log.VERBOSE, "T", "verbose");
        logger.logInfo("T", "info");
        logger.logError("T", "error", null);
        // A logger at ERROR would drop WARN, but the true flag forces it through.
        new AndroidLogger(Log.ERROR).logForced(Log.WARN, "T", "forced", true);

        List<String> logged = ShadowLog.getLogsForTag("T").stream().map(log -> log.type + " " + log.msg).collect(Collectors.toList());
        // Entries come in call order as priority and message, so the list also proves the dropped
        // calls left nothing.
        assertEquals(Arrays.asList(Log.INFO + " info", Log.ERROR + " error", Log.WARN + " forced"), logged);
    }

    @Test
    public void lifecycleTrackerForwardsEventsUntilUnregistered() {
        final List<String> events = new ArrayList<String>();
        LifecycleTracker tracker = new LifecycleTracker(RuntimeEnvironment.getApplication());
        // registerListener must return true. Each callback appends its name, so the order of the
        // lifecycle events can be checked.
        assertTrue(tracker.registerListener(new LifecycleTracker.ActivityCallbacks() {
            public void onCreated(Activity activity, Bundle state) { events.add("created"); }
            public void onStarted(Activity activity) { events.add("started"); }
            public void onResumed(Activity activity) { events.add("resumed"); }
            public void onPaused(Activity activity) { events.add("paused"); }
            public void onStopped(Activity activity) { events.add("stopped"); }
            public void onDestroyed(Activity activity) { events.add("destroyed"); }
        }));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // setup runs create, start and resume; pause, stop and destroy complete the lifecycle.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("created", "started", "resumed", "paused", "stopped", "destroyed"), events);

        // After unregistering, a new activity's lifecycle must produce no events.
        tracker.unregisterListeners();
        events.clear();
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(events.isEmpty());
    }

    @Test
    public void adHostVerifierRefusesUnlistedHost() {
        // The session is null, so the host name alone decides here, and example.org is refused.
        assertFalse(HostVerifiers.createAdHostVerifier().verify("example.org", null));
    }

    @Test
    public void jsonFetcherReturnsObjectOrNull() throws Exception {
        HttpServer server = TestSupport.startServer();
        try {
            JsonFetcher fetcher = new JsonFetcher();
            // Both fetch paths must parse a JSON object body; a top-level array gives null rather
            // than an exception.
            assertEquals("value", fetcher.fetchJsonHttpClient(TestSupport.url(server, "/json")).getString("name"));
            assertEquals("value", fetcher.fetchJsonHttps(TestSupport.url(server, "/json")).getString("name"));
            assertNull(fetcher.fetchJsonHttpClient(TestSupport.url(server, "/array")));
            assertNull(fetcher.fetchJsonHttps(TestSupport.url(server, "/array")));
        } finally {
            server.stop(0);
        }
        // Nothing listens on port 1 of localhost, so a failed connection also yields null.
        assertNull(new JsonFetcher().fetchJsonHttpClient("http://127.0.0.1:1/json"));
        assertNull(new JsonFetcher().fetchJsonHttps("http://127.0.0.1:1/json"));
    }

    @Test
    public void tripleDesDecryptsOwnCipherTextAndGivesEmptyOnGarbage() throws Exception {
        // The key starts as the MD5 of the three GeoUtils parts joined, taken as UTF-8 bytes.
        byte[] digest = MessageDigest.getInstance("md5").digest(
                (GeoUtils.secretPart1 + GeoUtils.secretPart2 + GeoUtils.secretPart3).getBytes("utf-8"));
        // copyOf pads the 16 digest bytes to 24, then the first 8 are copied to the end, giving a
        // 24-byte key laid out K1 K2 K1.
        byte[] key = Arrays.copyOf(digest, 24);
        System.arraycopy(digest, 0, key, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // The round trip only passes if TripleDesDecryptor uses the same key, CBC mode, padding
        // and IV; a different IV would already spoil the first block of the 9-byte text.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(new byte[8]));
        String encrypted = Base64.encodeToString(cipher.doFinal("test text".getBytes("UTF-8")), Base64.DEFAULT);

        assertEquals("test text", TripleDesDecryptor.decrypt(encrypted));
        // Input that fails to decrypt gives an empty string rather than an exception.
        assertEquals("", TripleDesDecryptor.decrypt("bm90IGNpcGhlcg=="));
    }

    @Test
    public void appUtilsFormatsSizesAndOffsetAndTellsNetwork() {
        // Zero prints as a bare 0 with no unit and 512 stays in bytes. 1536 / 1024 = 1.5 gives 1.5
        // kB, and 3 × 1024 × 1024 prints as 3 MB without decimals.
        assertEquals("0", AppUtils.formatFileSize(0));
        assertEquals("512 B", AppUtils.formatFileSize(512));
        assertEquals("1.5 kB", AppUtils.formatFileSize(1536));
        assertEquals("3 MB", AppUtils.formatFileSize(3 * 1024 * 1024));

        // The default zone is global to the JVM, so it is restored in finally for later tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
            // The offset is formatted as sign, two-digit hours, colon and minutes, e.g. GMT+05:30
            // gives +05:30.
            assertEquals("+05:30", AppUtils.getTimezoneOffset());
        } finally {
            TimeZone.setDefault(zone);
        }

        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active network; setting it to null makes the helper report
        // none.
        assertTrue(AppUtils.isNetworkAvailable(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkAvailable(context));
    }

    @Test
    public void base64RoundTrip() {
        // Non-ASCII letters check the charset. The length goes past 76 encoded characters, where
        // line-wrapping encoders insert breaks, so decoding must accept them.
        String text = "Grüße, a longer text that wraps past the seventy-six characters of one encoded line";
        assertEquals(text, GeoUtils.base64Decode(GeoUtils.base64Encode(text)));
    }
}
