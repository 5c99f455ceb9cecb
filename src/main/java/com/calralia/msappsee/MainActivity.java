/*
 * Main screen of a music search-and-play app. Submitting a query in the SearchView shows a
 * blocking progress dialog and passes the query to SongSearcher, with this activity as the
 * callback; onSearchResult then filters the results into the list. Tapping a row either plays its
 * URL straight away in the shared ExoPlayer or, for type "Y" items that need resolving, starts a
 * LoadLinkTask whose result loadLinkHandler plays, shows and logs. Static fields such as
 * progressDialog, player, instance and interstitialHandler let other classes reach this state, and
 * a non-null progressDialog marks the screen as busy. Ad, promo and web-view handlers are set up
 * in the constructor and onCreate, so the static entry points only work after onCreate has run.
 */
package com.calralia.msappsee;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.LoadLinkTask;
import unnamed.SongAdapter;
import unnamed.PromptDialog;
import unnamed.MediaItem;
import unnamed.SearchCallback;
import unnamed.SongSearcher;
import unnamed.PromoManager;
import unnamed.GeoUtils;
import unnamed.EventTracker;
import unnamed.AppUtils;

/**
 * Acts as the SearchCallback handed to SongSearcher, so onSearchResult is where search results
 * come back into the UI.
 */
public class MainActivity extends AppCompatActivity implements SearchCallback {
    /**
     * Shared by searches and link loading. While it is non-null, onQueryTextSubmit starts no new
     * search. onSearchResult and dismissProgress set it back to null.
     */
    public static ProgressDialog progressDialog;
    /**
     * Loaded only when interstitialHandler gets a message; its listener shows it as soon as it has
     * loaded.
     */
    public static InterstitialAd facebookInterstitialAd;
    /**
     * Set in onCreate, so it points to the most recently created instance of this screen.
     */
    public static MainActivity instance;
    public SearchView searchView;
    /**
     * Static, so it outlives a recreated activity and setupSongList reuses it. Row clicks index
     * into it, so it must hold the same items, in the same order, as songAdapter.items.
     */
    private static ArrayList<MediaItem> songList;
    public TextView titleText;
    private WebView webView;
    private SongAdapter songAdapter;

    private ListView songListView;
    private InterstitialAd facebookInterstitial;
    private AdView bannerAdView;

    TextView noResultText;

    /**
     * Static, so GeoUtils and the PromoManager constructor are set up once per process and not
     * again on each new instance.
     */
    static boolean initialized = false;
    /**
     * Starts true and is only ever cleared, so only the first back press is special.
     */
    boolean backPressArmed = true;

    /**
     * The request code sent by showPermissionRationale and matched in onRequestPermissionsResult.
     * As a final int set from a constant, it can serve as a switch case label.
     */
    final int permissionRequestCode = 20;
    boolean permissionGranted = false;
    public Handler urlLoadHandler;
    public Handler loadLinkHandler;
    public Handler adHandler;
    /**
     * Stays null until initAdHandler runs in onCreate; triggerInterstitial depends on it.
     */
    public static Handler interstitialHandler;

    ImageView downloadButton;

    private SimpleExoPlayerView playerView;

    public static SimpleExoPlayer player;



    /**
     * introInterstitial is shown by adHandler and resultInterstitial by interstitialHandler, both
     * placements are created in onCreate.
     */
    Interstitial introInterstitial, resultInterstitial;

    EventTracker eventLogger;

    /**
     * The no-argument Handler constructors bind to the looper of the thread that builds the
     * activity, so these callbacks run on the UI thread.
     */
    public MainActivity() {

        adHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any Throwable from the ad call is ignored, so a failing ad cannot crash the main
                // thread.
                try {
                    if (PromoManager.showWelcome)
                        introInterstitial.showAd();

                } catch (Throwable t) {
                }

                return false;
            }
        });

        // Loads the URL passed in the message into the hidden web view
        urlLoadHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String url = (String) msg.obj;
                // webView is assigned only in onCreate, so a message sent before then would fail
                // here.
                webView.loadUrl(url);
                return false;
            }
        });

    }


    /**
     * The message's content is ignored: each message shows a PromptDialog and then asks
     * PromoManager for its update dialog.
     */
    public Handler backgroundHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            new PromptDialog(MainActivity.this).show();
            PromoManager.showUpdateDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any findViewById call below can find its views.
        setContentView(R.layout.main_activity);
        this.songListView = this.findViewById(R.id.lvList);
        noResultText = this.findViewById(R.id.tvNoResult);
        noResultText.setVisibility(View.GONE);
        if (!initialized) {
            GeoUtils.setActivity(this);
            new PromoManager(this);
            initialized = true;
        }

        // Runs on every creation, unlike the block above, so PromoManager always refers to the
        // current instance.
        PromoManager.setActivity(this);
        this.setupSongList();

        MainActivity.instance = this;


        // Sends one message to adHandler 40 × 1000 = 40000 ms after creation. By then
        // introInterstitial has been assigned further down in onCreate.
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adHandler.sendEmptyMessage(0);
            }
        }, 40 * 1000);

        eventLogger = new EventTracker(this);

        AppUtils.sendTrackingEvent(this, "Start MainActivity", "", "", "", "");


        webView = findViewById(R.id.webviewMain);
        webView.getSettings().setJavaScriptEnabled(true);
        // Loads every link the page follows back into this same WebView, so navigation is not
        // handed to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });

        introInterstitial = new Interstitial(this, "APPNEXT_INTRO_PLACEMENT_ID");
        resultInterstitial = new Interstitial(this, "APPNEXT_RESULT_PLACEMENT_ID");

        // Runs before the list can be tapped, so loadLinkHandler exists by the time a LoadLinkTask
        // finishes.
        initLoadLinkHandler();

        facebookInterstitialAd = new InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID");
        // The ad is shown the moment it loads; all other callbacks, errors included, are ignored.
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                facebookInterstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });


        facebookInterstitial = new InterstitialAd(this, "FB_START_INTERSTITIAL_PLACEMENT_ID");
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                facebookInterstitial.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }


            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }


            @Override
            public void onInterstitialDismissed(Ad ad) {
            }


            @Override
            public void onAdClicked(Ad ad) {
            }


            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        // Only this interstitial is loaded during onCreate; the other one is loaded only when
        // interstitialHandler runs.
        facebookInterstitial.loadAd();

        // A 50dp-tall banner is put into the banner_container layout and loaded at once.
        bannerAdView = new AdView(this, "FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(bannerAdView);

        bannerAdView.loadAd();

        // Assigns the static interstitialHandler; triggerInterstitial fails if it is called before
        // this point.
        initAdHandler();

        // May show the storage rationale dialog over the screen that has just been built.
        checkStoragePermission();

        // Builds the player last; row clicks and the library menu item both need player to be
        // non-null.
        initPlayer();



    }

    // The first back press is swallowed; later ones are handed to PromoManager
    @Override
    public void onBackPressed() {
        // Because backPressArmed is never set back to true, only the very first press is
        // swallowed; every later press goes to PromoManager.handleMoreApps, and back never
        // finishes the activity here.
        if (backPressArmed)
            backPressArmed = false;
        else
            PromoManager.handleMoreApps();
    }

    public void closeActivity() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Each ad object is null-checked, since onCreate may have stopped before creating it.
        if (facebookInterstitial != null)
            facebookInterstitial.destroy();

        if (bannerAdView != null)
            bannerAdView.destroy();

        if (facebookInterstitialAd != null)
            facebookInterstitialAd.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Any failure while building the menu is printed, and true is still returned, so the menu
        // shows even if search was not wired up.
        try{
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu, menu);


        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        // This local variable shadows the field; it is copied into this.searchView just below.
        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(new ComponentName(this, MainActivity.class)));

        this.searchView = searchView;
        searchView.setQueryHint(getResources().getString(R.string.search_hint));
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Reports every text change as handled but does nothing; searches run only on
                // submit.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returns true only when a search was actually started. When offline or busy it
                // returns false, which leaves the submit to the SearchView's default handling.
                boolean searchStarted = false;
                if (AppUtils.isNetworkAvailable(MainActivity.this)) {
                    // A non-null progressDialog means a search or link load is still running, so
                    // the new query is dropped.
                    if (progressDialog == null) {
                        MainActivity.this.searchSongs(query);
                        searchStarted = true;
                    }
                } else {
                    Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
                return searchStarted;
            }
        };
        this.searchView.setOnQueryTextListener(queryTextListener);}
        catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;
        switch (menuItem.getItemId()) {
            // Opening the library pauses playback; this relies on initPlayer having set player in
            // onCreate.
            case R.id.mnuShowLibarary:
                startActivity(new Intent(this, LibraryActivity.class));
                player.setPlayWhenReady(false);

                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Other request codes fall through the switch and are ignored.
            case permissionRequestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // An empty grantResults array, as when the request is cancelled, counts as a
                    // denial and leads to the notice dialog.
                    permissionGranted = true;

                } else {
                    // permission denied
                    permissionGranted = false;
                    showPermissionDeniedNotice();
                }
                return;
            }

        }
    }

    /**
     * Both branches show the same rationale dialog. If the permission is already granted, nothing
     * happens and permissionGranted keeps its current value.
     */
    void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale();

            } else {

                showPermissionRationale();


            }
        }
    }

    /**
     * Uses the Material alert theme on API 21 and up. The dialog cannot be cancelled, so the user
     * must press a button: OK sends the system request with code 20, and Cancel only closes the
     * dialog.
     */
    void showPermissionRationale() {
        AlertDialog.Builder alertBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alertBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        else
            alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Grant Permission")
                .setMessage("App need you allow Storage Permission to store file download \n Choise Allow on Next Dialog")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    /**
     * Both buttons only close the dialog; nothing asks for the permission again.
     */
    void showPermissionDeniedNotice() {
        AlertDialog.Builder alertBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alertBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        else
            alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Notice")
                .setMessage("You have not Grant Permisstion for download files")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Expects message.obj to be a String array with the title at index 0 and the URL at index 1.
     * The song plays before it is shown and logged, and any Throwable, such as a wrong type or a
     * short array, is only logged.
     */
    void initLoadLinkHandler() {
        loadLinkHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {

                try {
                    String[] parts = (String[]) message.obj;
                    String songName = parts[0];
                    String songURL = parts[1];
                    playUrl(songURL);
                    showSong(songName, songURL);

                    try {
                        // Event logging has its own try, so a failure there is printed without
                        // being mistaken for a playback error.
                        JSONObject eventDetail = new JSONObject();
                        eventDetail.put("title", songName);
                        eventDetail.put("link", songURL);

                        eventLogger.trackEvent("Play", eventDetail);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Throwable t) {
                    Log.e("handlerLoadLink", t.toString());
                } finally {
                    // The finally block clears the loading dialog even when playback setup fails,
                    // so the screen is not left blocked.
                    MainActivity.dismissProgress();
                }

            }
        };
    }

    /**
     * Every exception is swallowed, including a NullPointerException when no dialog exists, so
     * this may be called at any time. If dismiss throws, the field is not reset.
     */
    public static void dismissProgress() {
        try {
            progressDialog.dismiss();
            progressDialog = null;
        } catch (Exception e) {

        }

    }

    void initAdHandler() {
        // Each message first loads facebookInterstitialAd, then shows the Appnext result ad
        // only when PromoManager.showDownload is set.
        interstitialHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                try {

                    // loadAd returns before the ad arrives; the listener set in onCreate shows it
                    // once it has loaded.
                    facebookInterstitialAd.loadAd();
                    if (PromoManager.showDownload)
                        resultInterstitial.showAd();

                } catch (Throwable t) {
                    t.printStackTrace();
                }


            }
        };
    }

    /**
     * Creates the single shared player with adaptive track selection driven by a bandwidth meter.
     * A 100000 ms controller timeout with hide-on-touch turned off keeps the playback controls on
     * screen.
     */
    void initPlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(trackSelectionFactory));


        playerView = findViewById(R.id.player_view);
        playerView.setControllerShowTimeoutMs(100000);
        playerView.setControllerHideOnTouch(false);
        playerView.showController();
        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setPlayer(player);
    }

    /**
     * Each call builds a new extractor-based media source for the URL, and prepare swaps it in for
     * whatever was playing before.
     */
    void playUrl(String url) {

        Uri mediaUri = Uri.parse(url);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(MainActivity.this,
                Util.getUserAgent(MainActivity.this, "ExoPlayerDemo"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // The two nulls pass no event handler and no listener, so load errors from this source are
        // not reported back here.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(mediaUri, dataSourceFactory, extractorsFactory, null, null);
        player.prepare(mediaSource);
        player.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });
        // Playback starts as soon as enough media is buffered.
        player.setPlayWhenReady(true);
    }



    /**
     * Rebinds the download button on every call, so it always downloads the song that was shown
     * last.
     */
    void showSong(final String title, final String url) {


        downloadButton = this.findViewById(R.id.ivDownload2);
        titleText = this.findViewById(R.id.tvTitleSong);
        titleText.setText(title);

        // Selecting the TextView is what lets a marquee-ellipsized title scroll.
        titleText.setSelected(true);


        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.startDownload(MainActivity.this, title, url, false);
                // Every literal music_name token in the downloading string resource is replaced
                // with the song title.
                Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.downloading).replace("music_name", title), Toast.LENGTH_LONG).show();
                AppUtils.sendTrackingEvent(MainActivity.this, "Download music", "Song name", title, "Url", url);
                try {
                    JSONObject eventDetail = new JSONObject();
                    eventDetail.put("title", title);
                    eventDetail.put("url", url);

                    eventLogger.trackEvent("Download", eventDetail);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Static entry point for other classes. It fails with a NullPointerException if no instance
     * has run initAdHandler yet.
     */
    public static void triggerInterstitial() {
        interstitialHandler.sendEmptyMessage(0);
    }

    /**
     * Keeps the existing static list when there is one, so a recreated activity shows the previous
     * results.
     */
    private void setupSongList() {
        if (songList == null) {
            songList = new ArrayList<MediaItem>();
        }
        this.songAdapter = new SongAdapter(this, R.layout.list_view_search_song_item, songList);
        this.songListView.setAdapter(this.songAdapter);
        this.songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View listItem, int position, long id) {

                // position indexes the static songList; onSearchResult keeps it equal to the
                // adapter's contents, so the tapped row and this item match.
                MediaItem mediaItem = songList.get(position);
                LinearLayout linearLayout = MainActivity.this.findViewById(R.id.media_container);
                linearLayout.setVisibility(View.VISIBLE);
                // Type "Y" items that still need resolving get a non-cancelable dialog that stays
                // up until dismissProgress runs; all other items with a URL play it at once.
                if (mediaItem.type.equals("Y") && mediaItem.needsResolving()) {
                    progressDialog = new ProgressDialog(MainActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    LoadLinkTask loadLinkTask = new LoadLinkTask();
                    // activity is a static field on LoadLinkTask, so a later task overwrites the
                    // activity set by an earlier one.
                    LoadLinkTask.activity = MainActivity.this;
                    loadLinkTask.item = mediaItem;
                    loadLinkTask.title = mediaItem.getTitle();
                    // On API 11 and up, the task runs on the thread-pool executor, so it is not
                    // queued behind other AsyncTasks on the default serial executor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        loadLinkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
                    } else {
                        loadLinkTask.execute(new String[0]);
                    }

                } else if (mediaItem.getUrl() != null) {

                    // Items with a URL play at once, without any dialog.
                    String url = mediaItem.getUrl();
                    playUrl(url);
                    showSong(mediaItem.getTitle(), url);
                }


            }
        });
    }

    /**
     * The non-cancelable dialog shown here also blocks new submits until onSearchResult clears it.
     * This activity is passed to SongSearcher both as the context and as the result callback, and
     * the keyword is logged to three trackers.
     */
    public void searchSongs(String songName) {

        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage("Search songs...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        SongSearcher.search(this, this, songName);

        AppUtils.sendTrackingEvent(this, "Search", "Keyword", songName, "", "");
        try {
            JSONObject eventDetail = new JSONObject();
            eventDetail.put("keyword", songName);

            eventLogger.trackEvent("Search", eventDetail);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Answers.getInstance().logCustom(new CustomEvent("Search").putCustomAttribute("keyword", songName));
    }

    /**
     * Shows the no-result text for a null or empty list. onSearchResult must follow a searchSongs
     * call, because it dismisses progressDialog directly without checking for null.
     */
    @Override
    public void onSearchResult(List<MediaItem> musicList) {

        if (musicList == null || musicList.size() == 0)
            noResultText.setVisibility(View.VISIBLE);
        else
            noResultText.setVisibility(View.GONE);

        // Items of type "1" are always kept; items of any other type are kept only if they have a
        // URL. For example, from [type "1" with no URL, type "Y" with no URL, type "Y" with a
        // URL], the first and third are kept.
        songList = new ArrayList<MediaItem>();

        if (musicList != null) {
            for (MediaItem item : musicList) {
                if (!item.type.equals("1")) {
                    if (item.getUrl() != null) {
                        songList.add(item);
                    }

                } else {
                    songList.add(item);
                }
            }
        }


        // The adapter's own list is refilled in place, not replaced, so the adapter bound in
        // setupSongList shows the new rows in songList order.
        songAdapter.items.clear();
        songAdapter.items.addAll(songList);

        songAdapter.notifyDataSetChanged();


        // Clearing the field here unblocks the next search submit.
        progressDialog.dismiss();
        progressDialog = null;

    }
}
