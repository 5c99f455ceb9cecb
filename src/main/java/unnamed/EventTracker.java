/*
 * Gathers device and user details once and posts each tracked event, wrapped with them, to a
 * remote HTTP endpoint. The constructor reads a cached user id and starts DeviceInfoTask, which
 * fills userId from the advertising id if needed and builds eventJson. trackEvent then sets that
 * shared object's eventData and hands its serialized text to a new EventSender. userId and
 * eventJson are fields shared between the caller's thread and these background tasks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
	Activity activity;
	String separator = ";", packageName = "", userId = "";
	JSONObject eventJson = null;
	public EventTracker(Activity a) {
		activity = a;

		SharedPreferences prefs = activity.getSharedPreferences("userId", Context.MODE_PRIVATE);
		// This is the id cached by an earlier run, or "" when none has been stored yet.
		userId = prefs.getString("userId", "");
		DeviceInfoTask dt = new DeviceInfoTask();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			dt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,  "");
		} else {
			dt.execute("");}
	}

	class EventSender extends AsyncTask<String, Void, String> {


		@Override
		protected void onPreExecute() {


		}

		@Override
		protected String doInBackground(String... params) {
			return sendToServer(params);
		}

		/**
		 * When no id is known, this waits one second so DeviceInfoTask can store one, then rereads
		 * the preference. Only if the id is still empty does it fetch and cache the advertising id
		 * itself. Lookup failures are ignored and the event is still sent.
		 */
		protected String sendToServer(String... params){
			if(userId.equals("")) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				SharedPreferences prefs = activity.getSharedPreferences("userId", Context.MODE_PRIVATE);
				userId = prefs.getString("userId", "");
				if(userId.equals("")) {
					try {
						if (userId == null || userId.equals("")) {
							AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
							userId = adInfo.getId();
							SharedPreferences prefs1 = activity.getSharedPreferences("userId", Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = prefs1.edit();
							edit.putString("userId", userId);
							edit.commit();
						}
					} catch (Exception e) {

					}
				}
			}



			// The payload is eventJson as trackEvent serialized it, Base64-encoded and then
			// URL-encoded into the data query parameter.
			String url = GeoUtils.base64Decode("aHR0cHM6Ly9hbmFseXRpY3MubG92ZXNvdW5kLnNwYWNlOjE5MC9hbmFseXRpY3MvdHJhY2tpbmcuanNw") + "?data="+Uri.encode(GeoUtils.base64Encode(params[0]));
			url= url.replace(" ","%20");

			String result = "";

			try {
				URL urlObj = new URL(url);


				URLConnection urlc = urlObj.openConnection();

				// Gives up when no connection or reply comes within the set time
				urlc.setConnectTimeout(10000);
				urlc.setReadTimeout(10000);

				InputStream is = urlc.getInputStream();
				InputStreamReader isr = new InputStreamReader(is, "UTF-8");
				BufferedReader reader = new BufferedReader(isr);
				String line = "";
				// The whole reply is read to its end, but its text is unused. Every path returns
				// "", including a failed request.
				while(true){
					line = reader.readLine();
					if(line == null){
						return "";
					}
					result += line;
				}

			}catch (Exception e1) {
				e1.printStackTrace();

			}
			return "";
		}



	}

	/**
	 * Requires eventJson to have been built by DeviceInfoTask. eventData is replaced on the shared
	 * object, which is serialized at once and handed to the sender, so each event carries its own
	 * data.
	 */
	public void trackEvent(String event, JSONObject data) {
		try {
			eventJson.remove("eventData");
			eventJson.put("eventData", data);
			// Each event needs a new task because an AsyncTask instance can run only once.
			EventSender es = new EventSender();
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				es.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,  eventJson.toString());
			} else {
				es.execute(eventJson.toString());}

		}catch (JSONException e) {
			e.printStackTrace();
		}

	}
	class DeviceInfoTask extends AsyncTask<String, Void, String> {


		@Override
		protected void onPreExecute() {


		}

		@Override
		protected String doInBackground(String... params) {
			return collectDeviceInfo(params);
		}

		protected String collectDeviceInfo(String... params){
			try {
				// The advertising id is fetched only when no cached id exists. It is persisted
				// with commit so later trackers find it in preferences. A failed lookup leaves
				// userId empty.
				if (userId == null || userId.equals("")) {
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
					userId = adInfo.getId();
					SharedPreferences prefs = activity.getSharedPreferences("userId", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = prefs.edit();
					edit.putString("userId", userId);
					edit.commit();
				}
			} catch (Exception e) {

			}

			try {
				int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
				String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
				packageName = activity.getPackageName();
				String manufacturer = Build.MANUFACTURER;
				String model = Build.MODEL;
				String brand = Build.BRAND;
				String osVersion = Build.VERSION.RELEASE;
				String osType = "android";

				TelephonyManager tManager = (TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
				}
				String carrierName = tManager.getNetworkOperatorName();
				GooglePlayServicesUtil
						.isGooglePlayServicesAvailable(activity);

				Display display = activity.getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int screen_width = size.x;
				int screen_height = size.y;

				// eventJson is assigned only after every field has been put. Any exception above
				// therefore leaves it unset, and trackEvent cannot work. trackEvent later adds
				// eventData to this same object.
				JSONObject deviceJson = new JSONObject();
				deviceJson.put("os", osType);
				deviceJson.put("osVersion", osVersion);
				deviceJson.put("versionCode", versionCode);
				deviceJson.put("versionName", versionName);
				deviceJson.put("manufacturer", manufacturer);
				deviceJson.put("model", model);
				deviceJson.put("brand", brand);
				deviceJson.put("carrierName", carrierName);
				deviceJson.put("screen_width", screen_width);
				deviceJson.put("screen_height", screen_height);
				deviceJson.put("userId", EventTracker.this.userId);
				eventJson = deviceJson;

			}catch(Exception e){

				android.util.Log.e("track", e.toString());
			}
			return "";
		}



	}
}
