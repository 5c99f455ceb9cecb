/*
 * Resolution runs off the UI thread, and the result comes back through the activity's handler, so
 * the activity acts on it on its own thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import com.calralia.msappsee.MainActivity;

/**
 * Follows the item's redirect in the background, then sends activity.loadLinkHandler the title and
 * the link reached as {title, url}; the link is kept as it was when there is no redirect or the
 * request fails.
 */
public class LoadLinkTask extends AsyncTask<String, Void, String> {
	/**
	 * Static and must be set before the task runs, since onPostExecute dereferences it on the UI
	 * thread.
	 */
	public static MainActivity activity;
	public MediaItem item;
	public String title;

	@Override
	protected String doInBackground(String... params) {
		String url = item.getUrl();
		try {
			String location = SoundDownloader.resolveRedirect(url);
			if (location != null) {
				url = location;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The flag is cleared even when resolution failed, so needsResolving reports false
		// afterwards either way.
		item.setStreamLink(url);
		item.setRedirect(false);
		return url;
	}

	@Override
	protected void onPostExecute(String url) {
		Message message = activity.loadLinkHandler.obtainMessage();
		message.obj = new String[] { title, url };
		activity.loadLinkHandler.sendMessage(message);
	}
}
