/*
 * Helpers shared by the Robolectric tests. settle() polls the AsyncTask pool while draining the
 * main looper, so background work and the callbacks it posts are done before assertions run.
 * startServer() returns a loopback HTTP server whose replies depend only on the path, and url()
 * builds addresses on it. The caller owns the returned server and must stop it.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Waits for background tasks, finds shown dialogs, and serves local HTTP replies on 127.0.0.1. */
public final class TestSupport {

    /** Waits until the AsyncTask pool has been idle for a while, idling the main looper meanwhile. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        // Runs at most 400 rounds of 50 ms, about 20 s in all. It stops early after 4 rounds in a
        // row (about 200 ms) with no task running, and any busy round resets that count to 0.
        for (int i = 0; i < 400 && quiet < 4; i++) {
            Thread.sleep(50);
            // Runs what tasks have posted to the main thread, such as onPostExecute, which may
            // itself start more work.
            ShadowLooper.idleMainLooper();
            quiet = pool.getActiveCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** /redirect answers 302 to /song.mp3, /json a JSON object, /array a JSON array, others 200 "audio". */
    public static HttpServer startServer() throws IOException {
        // Port 0 lets the system pick a free port; url() reads the real one back.
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/redirect")) {
                exchange.getResponseHeaders().add("Location", url(server, "/song.mp3"));
                // -1 sends the redirect with no body.
                exchange.sendResponseHeaders(302, -1);
            } else {
                byte[] body = (path.equals("/json") ? "{\"name\":\"value\"}" : path.equals("/array") ? "[1]" : "audio").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The showing AlertDialog with this title, or null. */
    public static AlertDialog shownDialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing skips dialogs that were shown and then dismissed. String.valueOf turns a
            // null title into "null", so a dialog without a title simply fails to match.
            if (dialog.isShowing() && dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
