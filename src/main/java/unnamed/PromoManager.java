/*
 * Loads the app's remote configuration in the background and exposes it to the UI through static
 * fields and dialogs. Constructing a PromoManager stores the activity and starts ConfigLoader.
 * ConfigLoader records the advertising ID, builds a query from the GeoUtils location, locale, app
 * version, timezone and device fields, appends it to a decrypted base URL and fetches the config
 * with JsonFetcher. It then sets the feature flags from the config and signals the activity's
 * backgroundHandler, even when loading fails. handleMoreApps, showMoreDialog and showUpdateDialog
 * later read the same static config to choose which dialog to show and where its buttons lead.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.calralia.msappsee.MainActivity;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoManager {
	public static boolean initialized = false;
	public static String apiKey = "";

	public static int updateIntervalSec = 60 * 10;
	public static int retryIntervalSec = 60;
	public static boolean usingFlag = false;
	public static boolean searchEnabled = true;
	public static boolean showWelcome = true;
	public static boolean showDownload = true;

	static MainActivity activity;

	/**
	 * Starts as an empty object and becomes null if the fetch fails. In both cases every reader's
	 * getString throws and its catch block absorbs the error, so missing config silently disables
	 * the dialogs.
	 */
	static JSONObject config = new JSONObject();

	public static String statusText = "";

	public PromoManager(MainActivity activity) {
		PromoManager.activity = activity;
		ConfigLoader configLoader = new ConfigLoader();

		// From Honeycomb on, execute() runs tasks one at a time on a shared serial executor, so
		// the thread pool keeps this load from waiting behind other AsyncTasks.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			configLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		} else {
			configLoader.execute("");
		}
	}

	class ConfigLoader extends AsyncTask<String, Void, String> {
		String requestUrl = "";

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... uris) {
			AdvertisingIdClient.Info info = null;
			try {
				info = AdvertisingIdClient.getAdvertisingIdInfo(activity
						.getApplicationContext());
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			String id = "";

			// If the advertising ID lookup failed, info is null and getId throws here. That leaves
			// id empty and the stored "userId" preference unchanged; StreamSearchTask reads the
			// same preference.
			try {
				id = info.getId();

				SharedPreferences pref = activity.getSharedPreferences(
						"userId", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("userId", id);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// getCountry also fills GeoUtils.city and GeoUtils.region, so those fields must be
				// read after this call.
				String country = GeoUtils.getCountry();

				String city = GeoUtils.city;
				String region = GeoUtils.region;

				String language = Locale.getDefault().toString();

				int version = activity.getPackageManager().getPackageInfo(
						activity.getPackageName(), 0).versionCode;

				String appUrl = TripleDesDecryptor
						.decrypt("yLPoefN9kVH4+8BO9EDkyOydKOACPVr1ZvHV3y8ectsaMe86FGT1eI4d71ERZ7a5zDQYFiAEJFie\nT7nqh/fmWYNKoCyU+KLPQLKtNP+pYNk=");
				// Only the city is URL-encoded; the region, language and device fields go into the
				// query as they are.
				try {
					city = URLEncoder.encode(city, "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String timezone = AppUtils.getTimezoneOffset();

				String deviceQuery = "&sdk_int=" + android.os.Build.VERSION.SDK_INT;
				deviceQuery += "&device=" + android.os.Build.DEVICE;
				deviceQuery += "&model=" + android.os.Build.MODEL;
				deviceQuery += "&product=" + android.os.Build.PRODUCT;

				String query = "user_id=" + id + "&app="
						+ activity.getPackageName() + "&country=" + country
						+ "&city=" + city + "&region=" + region + "&language="
						+ language + "&version=" + version + "&timezone="
						+ timezone;

				query += deviceQuery;

				// The query begins with "user_id=" and no separator, so the separator has to come
				// from the end of the decrypted text. A failed decryption yields an empty prefix,
				// the fetch then fails, and config becomes null.
				this.requestUrl = appUrl + query;

				PromoManager.config = new JsonFetcher().fetchJsonHttps(this.requestUrl);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// Only the string "1" turns a flag on. If any key is missing, the exception
					// skips the remaining assignments, and those flags keep their earlier values.
					// For example, if "usingY" is absent, usingFlag stays false and searchEnabled,
					// showWelcome and showDownload all stay true.
					if (PromoManager.config.getString("usingY").equals("1")) {
						PromoManager.usingFlag = true;
					} else {
						PromoManager.usingFlag = false;
					}

					if (PromoManager.config.getString("enableSearch").equals("1")) {
						PromoManager.searchEnabled = true;
					} else {
						PromoManager.searchEnabled = false;
					}
					
					PromoManager.showWelcome = PromoManager.config.getBoolean("ShowAppnextWelcome");
					PromoManager.showDownload = PromoManager.config.getBoolean("ShowAppnextDownload");
				} catch (Exception e) {}
				
				// The message is sent whatever happened above, so the activity learns that loading
				// has ended, whether it succeeded or failed.
				PromoManager.activity.backgroundHandler.sendEmptyMessage(0);
			}

			return null;
		}
	}

	public static void setActivity(MainActivity activity) {
		PromoManager.activity = activity;
	}

	public static boolean isUsing() {
		return usingFlag;
	}

	/**
	 * If "more_app" is missing or config is null, the exception is only logged and the activity
	 * stays open, neither closed nor showing a dialog.
	 */
	public static void handleMoreApps() {
		try {
			if (config.getString("more_app").equals("1")) {
				showMoreDialog();
			} else {
				activity.closeActivity();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showMoreDialog() {
		try {
			// Both buttons close the activity. The positive button first tries to open "more_url"
			// in a browser and ignores any failure to do so.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						try {
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW, Uri.parse(config
											.getString("more_url")));
							activity.startActivity(browserIntent);
						} catch (Exception e) {}

						activity.closeActivity();
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						activity.closeActivity();
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// A missing title, text or button key throws before show(), so no dialog appears and
			// the activity is not closed.
			builder.setTitle(config.getString("more_title"));
			builder.setMessage(config.getString("more_text"))
					.setPositiveButton(config.getString("more_ok"),
							dialogClickListener)
					.setNegativeButton(config.getString("more_cancel"),
							dialogClickListener).setCancelable(false).show();
		} catch (Exception e) {
			Log.e("", e.toString());
		}
	}

	/**
	 * Shows a non-cancelable dialog only when "request_update" is "1". The positive button opens
	 * "request_update_url"; the negative button exits the app only when
	 * "request_update_force_exit_app" is "1" and otherwise just dismisses the dialog.
	 */
	public static void showUpdateDialog() {
		try {
			if (config.getString("request_update").equals("1")) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent browserIntent = null;
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							try {
								browserIntent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(config
												.getString("request_update_url")));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// browserIntent stays null when the URL key is missing, so nothing is
							// started.
							if (browserIntent != null)
								activity.startActivity(browserIntent);
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							try {
								if (config.getString(
										"request_update_force_exit_app")
										.equals("1")) {
									// finish() followed by System.exit(0) ends the whole process,
									// not just this screen.
									activity.finish();
									System.exit(0);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(config.getString("request_update_text"))
						.setPositiveButton(
								config.getString("request_update_text_update"),
								dialogClickListener)
						.setNegativeButton(
								config.getString("request_update_text_close"),
								dialogClickListener)
						.setCancelable(false)
						.setTitle(config.getString("request_update_title"))
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
