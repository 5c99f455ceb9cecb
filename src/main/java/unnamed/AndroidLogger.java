package unnamed;

import android.util.Log;

/**
 * Passes messages to android.util.Log when their priority is at or above the configured level.
 */
public class AndroidLogger implements Logger {
	/**
	 * The lowest level that should be logged (use the values found in Android {@link Log} class).
	 */
	private int level;

	/**
	 * Creates a new logger that will log the given level or higher (more severe).
	 *
	 * @param level The verbosity level (use the values found in Android {@link Log} class).
	 */
	public AndroidLogger( int level )
	{
		this.level = level;
	}

	/**
	 * Creates a default logger that will log at level {@link Log#INFO}.
	 *
	 * @see android.util.Log#INFO
	 */
	public AndroidLogger()
	{
		this.level = Log.INFO;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isLoggable( String tag, int level )
	{
		// Log priorities rise with severity, from VERBOSE 2 to ERROR 6. At the default INFO, debug
		// and verbose calls are dropped while warnings and errors pass. The tag plays no part in
		// the decision.
		return this.level <= level;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logDebug( String tag, String msg, Throwable thrown )
	{
		if ( isLoggable( tag, Log.DEBUG ) )
		{
			Log.d( tag, msg, thrown );
		}
	}

	public void logVerbose( String tag, String msg, Throwable thrown )
	{
		if ( isLoggable( tag, Log.VERBOSE ) )
		{
			Log.v( tag, msg, thrown );
		}
	}

	public void logInfo( String tag, String msg, Throwable thrown )
	{
		if ( isLoggable( tag, Log.INFO ) )
		{
			Log.i( tag, msg, thrown );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logWarn( String tag, String msg, Throwable thrown )
	{
		if ( isLoggable( tag, Log.WARN ) )
		{
			Log.w( tag, msg, thrown );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logError( String tag, String msg, Throwable thrown )
	{
		if ( isLoggable( tag, Log.ERROR ) )
		{
			Log.e( tag, msg, thrown );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logDebug( String tag, String msg )
	{
		logDebug( tag, msg, null );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logVerbose( String tag, String msg )
	{
		logVerbose( tag, msg, null );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logInfo( String tag, String msg )
	{
		logInfo( tag, msg, null );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logWarn( String tag, String msg )
	{
		logWarn( tag, msg, null );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logError( String tag, String msg )
	{
		logError( tag, msg, null );
	}

	/**
	 * Logs the given string if the current logging level allows the given priority.
	 *
	 * @param priority The level that should be used for logging (one of the levels in Android {@link Log} class.
	 * @param tag      The tag to log.
	 * @param msg      The message to log.
	 */
	@Override
	public void log( int priority, String tag, String msg )
	{
		logForced( priority, tag, msg, false );
	}

	/**
	 * Logs the given String ignoring error level configurations if the force flag is set.
	 *
	 * @param priority The level that should be used for logging (one of the levels in Android {@link Log} class).
	 * @param tag      The tag to log.
	 * @param msg      The message to log.
	 * @param force    True to force the log; false to consult the current logging level.
	 */
	public void logForced( int priority, String tag, String msg, boolean force )
	{
		// force skips the level check; the priority still sets the level the line is written at.
		if ( force || isLoggable( tag, priority ) )
		{
			Log.println( priority, tag, msg );
		}
	}
}
