/*
 * Starts an asynchronous search and returns at once; the results come back through the callback.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

public class SongSearcher {
	/**
	 * Runs a StreamSearchTask for the keyword on the thread pool; the callback gets its items.
	 */
	public static void search(Context context, SearchCallback callback, String keyword) {
		// THREAD_POOL_EXECUTOR lets searches run in parallel instead of queueing behind other
		// AsyncTasks on the serial default executor.
		new StreamSearchTask(context, callback, keyword).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
