/*
 * Forwards the whole application's Activity lifecycle events to ActivityCallbacks listeners.
 * CallbackRegistry wraps each listener in a platform ActivityLifecycleCallbacks that passes every
 * event straight through. It keeps the wrappers so unregisterListeners can remove them all
 * together. Below Ice Cream Sandwich no registry exists, so registering returns false and
 * unregistering does nothing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class LifecycleTracker {

	private final Application application;
	private CallbackRegistry registry;

	public LifecycleTracker( Context context )
	{
		// The context's application context must be an Application, or this cast throws.
		application = (Application) context.getApplicationContext();

		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH )
		{
			registry = new CallbackRegistry( application );
		}
	}

	/**
	 * Registers an activity callback listener.
	 * @param listener the callbacks to forward activity lifecycle events to
	 * @return True if successfully registered.
	 */
	public boolean registerListener(ActivityCallbacks listener)
	{
		// Registering the same listener twice adds two wrappers, so the listener then receives
		// each event twice.
		return registry != null && registry.register( listener );
	}

	/**
	 * Unregisters all ActivityCallbacks listeners.
	 */
	public void unregisterListeners()
	{
		if ( registry != null )
		{
			registry.unregisterAll();
		}
	}

	static class CallbackRegistry
	{
		/**
		 * The wrappers, not the listeners, are stored because unregistering needs the exact object
		 * that was registered.
		 */
		private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<Application.ActivityLifecycleCallbacks>();
		private final Application application;

		CallbackRegistry( Application application )
		{
			this.application = application;
		}

		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		private void unregisterAll()
		{
			for ( Application.ActivityLifecycleCallbacks lifecycleCallback : callbacks )
			{
				application.unregisterActivityLifecycleCallbacks( lifecycleCallback );
			}
		}

		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		private boolean register( final ActivityCallbacks activityCallbacks )
		{
			boolean registered = false;

			if ( application != null )
			{
				Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
				{
					public void onActivityStopped( Activity activity )
					{
						activityCallbacks.onStopped( activity );
					}

					public void onActivityStarted( Activity activity )
					{
						activityCallbacks.onStarted( activity );
					}

					public void onActivitySaveInstanceState( Activity activity, Bundle outState )
					{
						activityCallbacks.onSaveState( activity, outState );
					}

					public void onActivityResumed( Activity activity )
					{
						activityCallbacks.onResumed( activity );
					}

					public void onActivityPaused( Activity activity )
					{
						activityCallbacks.onPaused( activity );
					}

					public void onActivityDestroyed( Activity activity )
					{
						activityCallbacks.onDestroyed( activity );
					}

					public void onActivityCreated( Activity activity, Bundle savedInstanceState )
					{
						activityCallbacks.onCreated( activity, savedInstanceState );
					}
				};

				application.registerActivityLifecycleCallbacks( lifecycleCallbacks );
				callbacks.add( lifecycleCallbacks );
				registered = true;
			}

			return registered;
		}
	}

	/**
	 * Every method is empty, so a subclass overrides only the events it needs.
	 */
	public static abstract class ActivityCallbacks
	{
		public void onCreated( Activity activity, Bundle savedInstanceState )
		{
		}

		public void onStarted( Activity activity )
		{
		}

		public void onResumed( Activity activity )
		{
		}

		public void onPaused( Activity activity )
		{
		}

		public void onStopped( Activity activity )
		{
		}

		public void onSaveState( Activity activity, Bundle outState )
		{
		}

		public void onDestroyed( Activity activity )
		{
		}
	}
}
