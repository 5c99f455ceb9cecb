/*
 * Builds the library screen. On create it lists the download folder under external storage, sorts
 * it by path and hands that list to a SongListAdapter, which keeps the same list object. It then
 * sets the empty text from the adapter's count. onSongDeleted runs once at the end of onCreate and
 * is the hook to run again after rows are removed, so that the empty text follows the adapter.
 */
package com.calralia.msappsee;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppUtils;
import unnamed.SongListAdapter;

/**
 * Lists the files in the download folder, the folder SoundDownloader writes to.
 */
public class LibraryActivity extends AppCompatActivity {
    ListView songListView;
    SongListAdapter songListAdapter;
    TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_activity);
        songListView = findViewById(R.id.lvLibrary);
        emptyText = findViewById(R.id.tvEmptyLibrary);

        ArrayList<File> files = new ArrayList<File>();
        // listFiles returns null when the folder is missing or is not a directory, so a fresh
        // install shows an empty list instead of crashing.
        File[] found = new File(Environment.getExternalStorageDirectory(), AppUtils.getDownloadFolder(this)).listFiles();
        if (found != null) {
            // File compares by path, so within one folder this orders by name, e.g. a.mp3 before
            // b.mp3.
            Arrays.sort(found);
            files.addAll(Arrays.asList(found));
        }
        songListAdapter = new SongListAdapter(this, R.layout.list_view_library_item, files);
        songListView.setAdapter(songListAdapter);
        onSongDeleted();
    }

    /**
     * Shows the empty-library text once no file is left.
     */
    public void onSongDeleted() {
        emptyText.setVisibility(songListAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
