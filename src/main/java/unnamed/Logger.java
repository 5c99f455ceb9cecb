/*
 * Callers pick a level method or pass a priority to log, and may check a tag and level first with
 * isLoggable. LibraryCallsTest passes null as thrown to logError.
 */
package unnamed;

/**
 * Logs messages at the levels of Android's {@link android.util.Log} class.
 */
public interface Logger {
	boolean isLoggable(String tag, int level);

	void logDebug(String tag, String msg, Throwable thrown);

	void logWarn(String tag, String msg, Throwable thrown);

	void logError(String tag, String msg, Throwable thrown);

	void logDebug(String tag, String msg);

	void logVerbose(String tag, String msg);

	void logInfo(String tag, String msg);

	void logWarn(String tag, String msg);

	void logError(String tag, String msg);

	void log(int priority, String tag, String msg);
}
