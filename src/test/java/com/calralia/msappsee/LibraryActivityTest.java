/*
 * Drives LibraryActivity end to end under Robolectric. It writes two files into Music, launches
 * the activity and checks the listing, the size text and the share chooser. It then checks a
 * cancelled delete, a confirmed delete and the empty text. The test relies on the download folder
 * being Music.
 */
package com.calralia.msappsee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

    /**
     * Writes a zero-filled file of size bytes, e.g. 1536 bytes, which the list shows as 1.5 kB.
     * mkdirs does nothing when Music already exists.
     */
    static File song(String name, int size) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Music");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void listsSharesAndDeletesDownloadedFiles() throws Exception {
        File first = song("a.mp3", 1536);
        File second = song("b.mp3", 10);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvLibrary);
        // Both files appear, with a.mp3 first because the folder listing is sorted by path.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("a.mp3", ((TextView) row.findViewById(R.id.tvFileName)).getText().toString());
        assertEquals("1.5 kB", ((TextView) row.findViewById(R.id.tvFileSize)).getText().toString());

        row.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser, so the actual share intent is carried in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/mp3", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("a.mp3"));

        row.findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dialog clicks post work to the main looper; idling runs that work before the asserts.
        ShadowLooper.idleMainLooper();
        assertTrue(first.exists());
        // The negative button leaves both the file and its row in place.
        assertEquals(2, list.getAdapter().getCount());

        // The same row view still holds position 0 and a.mp3, so this delete targets the first
        // file.
        row.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getCount());
        // After the removal, b.mp3 shifts to position 0, and the empty text stays hidden while one
        // row remains.
        assertEquals(second, list.getAdapter().getItem(0));
        assertEquals(View.GONE, activity.findViewById(R.id.tvEmptyLibrary).getVisibility());

        // A freshly bound view carries the current position 0; deleting the last file makes the
        // empty text visible.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmptyLibrary).getVisibility());
    }
}
