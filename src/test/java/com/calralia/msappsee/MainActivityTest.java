/*
 * Exercises MainActivity under Robolectric. It covers startup views and the permission rationale,
 * search with and without network, and result filtering and rendering. It also covers tapping to
 * play directly or after redirect resolution, downloads, the library menu, interstitial timing and
 * the web view handler. Playback is observed through log lines under the SimpleExoPlayer tag, and
 * downloads through ShadowDownloadManager.
 */
package com.calralia.msappsee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.shownDialog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.MediaItem;
import unnamed.PromoManager;
import unnamed.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void start() {
        // initialized and progressDialog are static, so without this reset one test's values would
        // carry into the next.
        MainActivity.initialized = false;
        MainActivity.progressDialog = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Builds an item with the given type, title, link and redirect flag; the artist is derived,
     * e.g. title C gives Artist C.
     */
    static MediaItem item(String type, String title, String url, boolean redirect) {
        MediaItem item = new MediaItem();
        item.type = type;
        item.setName(title);
        item.setArtist("Artist " + title);
        item.setStreamLink(url);
        item.setRedirect(redirect);
        return item;
    }

    void showResults(MediaItem... items) {
        // Puts a dialog in place as a running search would, so the tests can check that result
        // handling clears it.
        MainActivity.progressDialog = new ProgressDialog(activity);
        activity.onSearchResult(Arrays.asList(items));
    }

    boolean played(String url) {
        // A link counts as played when a log entry under that tag reads exactly prepare followed
        // by the URL.
        return ShadowLog.getLogsForTag("SimpleExoPlayer").stream().anyMatch(log -> log.msg.equals("prepare " + url));
    }

    @Test
    public void startShowsMainScreenAndPermissionRationale() {
        assertNotNull(activity.findViewById(R.id.lvList));
        assertNotNull(activity.findViewById(R.id.webviewMain));
        assertNotNull(activity.findViewById(R.id.player_view));
        // After setup, the banner container holds exactly one child and the player area starts
        // hidden.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.media_container).getVisibility());
        // The rationale dialog is already showing after setup, without any interaction.
        assertNotNull(shownDialog("Grant Permission"));
    }

    @Test
    public void rationaleOkRequestsStoragePermissionAndRefusalShowsNotice() {
        shownDialog("Grant Permission").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click posts the permission request; idling lets it run before the last requested
        // permissions are read.
        ShadowLooper.idleMainLooper();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // The result arrives with request code 20 and a denial, and the Notice dialog must follow.
        activity.onRequestPermissionsResult(20, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNotNull(shownDialog("Notice"));
    }

    @Test
    public void submittedSearchShowsNoResultAndClearsDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network stops the search with a toast before any dialog is created; online
        // is kept so it can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.searchView.setQuery("hello", true);
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.progressDialog);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.searchView.setQuery("hello", true);
        ProgressDialog searching = MainActivity.progressDialog;
        assertTrue(searching.isShowing());
        // A second submission while one is running keeps the same dialog instead of creating
        // another.
        activity.searchView.setQuery("hello again", true);
        assertSame(searching, MainActivity.progressDialog);

        // settle lets the background search finish and its result reach the main thread. After
        // that, the dialog is dismissed and cleared, and the no-result text is visible.
        TestSupport.settle();
        assertNull(MainActivity.progressDialog);
        assertFalse(searching.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoResult).getVisibility());
    }

    @Test
    public void resultListKeepsTypeOneAndItemsWithUrlInOrder() {
        // The Y item without a URL is dropped, while the type 1 item stays even with a null URL. C
        // follows A, so C is at position 1.
        showResults(item("1", "A", null, false), item("Y", "B", null, false), item("Y", "C", "http://c", false));

        ListView list = activity.findViewById(R.id.lvList);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("C", ((TextView) row.findViewById(R.id.tvSongName)).getText().toString());
        assertEquals("Artist C", ((TextView) row.findViewById(R.id.tvArtist)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoResult).getVisibility());
        assertNull(MainActivity.progressDialog);
    }

    @Test
    public void tapPlaysItemAtOnce() {
        // Position 1 is B; position 2 is C, which is kept as type 1 but has no link.
        showResults(item("1", "A", "http://a", false), item("1", "B", "http://b", false), item("1", "C", null, false));

        ((ListView) activity.findViewById(R.id.lvList)).performItemClick(null, 1, 1);
        // With redirect false, the tap shows the player container and starts B at once, with no
        // resolution step.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.media_container).getVisibility());
        assertTrue(played("http://b"));
        assertEquals("B", ((TextView) activity.findViewById(R.id.tvTitleSong)).getText().toString());

        // A kept type "1" item without a URL has nothing to play.
        ((ListView) activity.findViewById(R.id.lvList)).performItemClick(null, 2, 2);
        assertEquals("B", ((TextView) activity.findViewById(R.id.tvTitleSong)).getText().toString());
    }

    @Test
    public void tapOnRedirectItemResolvesLinkThenPlays() throws Exception {
        HttpServer server = TestSupport.startServer();
        try {
            // As the asserts below show, /redirect leads to /song.mp3 while /plain is not
            // redirected; both items are marked as needing resolution.
            MediaItem redirected = item("Y", "Moved", TestSupport.url(server, "/redirect"), true);
            showResults(redirected, item("Y", "Plain", TestSupport.url(server, "/plain"), true));
            ListView list = activity.findViewById(R.id.lvList);

            list.performItemClick(null, 0, 0);
            // Resolution runs in LoadLinkTask, so a Loading dialog covers the wait.
            assertEquals("Loading...", shadowOf(MainActivity.progressDialog).getMessage().toString());
            // settle runs the background request and then the handler message that plays the
            // resolved link.
            TestSupport.settle();
            assertTrue(played(TestSupport.url(server, "/song.mp3")));
            // The task clears the flag on the item object that is held by the result list.
            assertFalse(redirected.needsResolving());
            assertEquals("Moved", ((TextView) activity.findViewById(R.id.tvTitleSong)).getText().toString());
            assertNull(MainActivity.progressDialog);

            // No redirect: the link stays as it was and the dialog still goes.
            list.performItemClick(null, 1, 1);
            TestSupport.settle();
            assertTrue(played(TestSupport.url(server, "/plain")));
            assertNull(MainActivity.progressDialog);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Returns the request with the highest id found in 0..getRequestCount, skipping missing ids,
     * which is the latest one enqueued.
     */
    DownloadManager.Request lastRequest() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request last = null;
        for (long id = 0; id <= downloads.getRequestCount(); id++) {
            if (downloads.getRequest(id) != null) {
                last = downloads.getRequest(id);
            }
        }
        return last;
    }

    @Test
    public void downloadButtonEnqueuesSongIntoDownloadFolder() throws Exception {
        showResults(item("1", "Hello", "http://host/song", false));
        ((ListView) activity.findViewById(R.id.lvList)).performItemClick(null, 0, 0);
        // ivDownload2 downloads the playing item. The toast appears at once, but the request is
        // only visible after settle.
        activity.findViewById(R.id.ivDownload2).performClick();
        assertEquals("Downloading Hello", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // A plain link gives an .mp3 name under Music, e.g. Hello becomes Music/Hello.mp3.
        assertTrue(shadowOf(lastRequest()).getDestination().toString().endsWith("/Music/Hello.mp3"));

        // This playback link gives a .webm file name instead, e.g. Web becomes Music/Web.webm.
        AppUtils.startDownload(activity, "Web", "http://host/playback?id=1", false);
        TestSupport.settle();
        assertTrue(shadowOf(lastRequest()).getDestination().toString().endsWith("/Music/Web.webm"));

        HttpServer server = TestSupport.startServer();
        try {
            // Passing true makes the download follow the redirect first, so the enqueued URI is
            // /song.mp3.
            AppUtils.startDownload(activity, "Moved", TestSupport.url(server, "/redirect"), true);
            TestSupport.settle();
            assertEquals(TestSupport.url(server, "/song.mp3"), shadowOf(lastRequest()).getUri().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void libraryMenuPausesPlayerAndOpensLibrary() {
        // The menu item opens LibraryActivity and pauses the player, which is seen as a player log
        // line starting with pause.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mnuShowLibarary));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("SimpleExoPlayer").stream().anyMatch(log -> log.msg.startsWith("pause")));
    }

    @Test
    public void introAdAfterFortySecondsAndResultAdOnTrigger() {
        // Both flags enable the intro and result interstitials; the intro is expected once 40
        // seconds of main-looper time have passed.
        PromoManager.showWelcome = true;
        PromoManager.showDownload = true;
        // Advances the main looper's clock by 40 seconds, running every delayed post that falls
        // due by then.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        assertTrue(ShadowLog.getLogsForTag("Interstitial").stream().anyMatch(log -> log.msg.contains("APPNEXT_INTRO")));

        // The trigger posts work that, once idled, loads an interstitial and logs the result
        // interstitial.
        MainActivity.triggerInterstitial();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(log -> log.msg.startsWith("load FB_INTERSTITIAL")));
        assertTrue(ShadowLog.getLogsForTag("Interstitial").stream().anyMatch(log -> log.msg.contains("APPNEXT_RESULT")));
    }

    @Test
    public void urlLoadHandlerLoadsUrlIntoWebView() {
        // The message obj is the URL, which the handler loads into the main web view.
        activity.urlLoadHandler.obtainMessage(0, "http://example.com/page").sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals("http://example.com/page", shadowOf((WebView) activity.findViewById(R.id.webviewMain)).getLastLoadedUrl());
    }
}
