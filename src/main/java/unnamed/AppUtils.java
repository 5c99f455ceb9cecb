/*
 * Static helpers used by the app's screens: they format a time-zone offset and file sizes, check
 * connectivity, share and delete downloaded sound files, read the download folder setting, start a
 * SoundDownloader and send analytics events off the calling thread. None of them keep state.
 * SoundDownloader builds both its folder path and its DownloadManager destination from
 * getDownloadFolder.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;

import com.calralia.msappsee.LibraryActivity;
import com.calralia.msappsee.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class AppUtils {
	
	/**
	 * The Calendar only supplies the instant. SimpleDateFormat formats in the default time zone,
	 * so "Z" gives the device's offset, e.g. "+0530", which the substrings turn into "+05:30".
	 */
	public static String getTimezoneOffset() {
        Calendar cal = Calendar
                .getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("Z");
        String localTime = sdf.format(cal.getTime());
        return localTime.substring(0, 3) + ":" + localTime.substring(3, 5);
    }
	
	/**
	 * Returns true only when an active network exists and reports connected or connecting. With no
	 * active network it returns false.
	 */
	public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity.getActiveNetworkInfo() != null
                && connectivity.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
	
	public static void shareFile(Context context, String name, String downloadPath) {
    	Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("audio/mp3");
		i.putExtra(Intent.EXTRA_SUBJECT, "Music File : " + name);
		// The share text's "strPackage" placeholder is replaced with this app's package name.
		String newString = context.getResources().getString(R.string.extra_text_share)
				.replace("strPackage", context.getPackageName());
		i.putExtra(Intent.EXTRA_TEXT, newString);
		i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + downloadPath));
		context.startActivity(Intent.createChooser(i, "Share Sound File"));
    }	
	
	public static void startDownload(Context context, String fileName, String downloadUrl, boolean followRedirects) {
        try { 
            final SoundDownloader downloader = new SoundDownloader(context,
                    followRedirects, downloadUrl, fileName);
            // The thread-pool executor lets the download run alongside other AsyncTasks. An
            // exception while creating or starting the task is swallowed, so the caller gets no
            // failure signal.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
            } else {
                downloader.execute();}
        } catch (Exception ex) {
        }
    }
	
	public static void showDeleteDialog(final LibraryActivity activity, final ListView listView, final int position, String songName, final String filePath) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(R.string.delete_song);
        alert.setMessage(activity.getResources().getString(R.string.answer_delete_file)+" "+ songName);
 
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) { 
            	
            	// On OK the file is deleted and the entry at position is removed from the adapter,
            	// so position must still index the same song when the button is pressed.
            	new File(filePath).delete();
				((SongListAdapter) listView.getAdapter()).items.remove(position);
				((SongListAdapter) listView.getAdapter()).notifyDataSetChanged();
				activity.onSongDeleted();
            	
            }
        });
 
        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alert.create ();
		alertDialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
		alertDialog.show ();
    }
	
	public static String getDownloadFolder(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored setting is used, or the default resource when none is stored, with
        // "/mnt/sdcard/" stripped. For example "/mnt/sdcard/Music/Sounds" becomes "Music/Sounds",
        // a path relative to external storage.
        String downloadFolder = prefs.getString("prefPathDownloadFolder", context.getResources().getString(R.string.download_folder));
        
        String text = downloadFolder.replaceAll("/mnt/sdcard/", "");

        return text;
    }
	
	public static String formatFileSize(long size) {
        String hrSize = null;

        // Zero and negative sizes both give "0".
        if ( size <= 0 ) {
            hrSize = "0";
        } else {
            String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
            // number of 1024 steps, picks the unit
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0));
            DecimalFormat dec = new DecimalFormat("#,##0.#");
            // For example 1536 gives log10(1536)/log10(1024) ≈ 1.06, which truncates to 1.
            // 1536/1024 = 1.5, so the result is "1.5 kB", with the default locale's separators.
            hrSize = dec.format(size / Math.pow(1024.0, digitGroups)) + " " + units[digitGroups];
        }

        return hrSize;
    }
	
	public static void sendTrackingEvent(final Context context, final String evt, final String key1, final String val1, final String key2, final String val2) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				AnalyticsClient analytics = AnalyticsClient.getInstance(context, "YOUR_ANALYTICS_TOKEN");
				try {
					JSONObject eventJson = new JSONObject();
					// A pair is added only when its key is non-empty, so passing "" for key2 sends
					// one property. Any failure, including a null key, is caught and logged.
					if(!key1.equals("")) {
						eventJson.put(key1, val1);
					}
					if(!key2.equals("")) {
						eventJson.put(key2, val2);
					}
					 
					analytics.track(evt, eventJson);
			    	} catch(Exception e) {
			    		e.printStackTrace();
			    		Log.e("", e.toString());
			    	}
				
			}
        }).start();
    }
}
