/*
 * Runs a keyword search against a remote service on a background thread and hands the parsed
 * MediaItem list to a SearchCallback on the main thread. The decrypted search URL gets a 1 or 0
 * from PromoManager's using flag, has #keyword# replaced by the encoded keyword, and gains app,
 * location, language and device ID parameters. The response must be a JSON array. An element
 * missing a field is skipped, and any other failure leaves the list empty or partial. The callback
 * is skipped once cancelled is set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreamSearchTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Static, so it is shared by every task; it is filled lazily by getUserId and then reused.
	 */
	public static String cachedUserId = "";
	List<MediaItem> items;
	String keyword;
	SearchCallback listener;
	Context context;
	public boolean finished = false;
	boolean cancelled = false;

	public StreamSearchTask(Context context, SearchCallback listener, 
			String keyword) {
		this.keyword = keyword;
		this.context = context;
		items = new ArrayList<MediaItem>();
		this.listener = listener;
	}

	protected Void fetchItems(Void... unused) {
		try {
			String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
			String searchUrl = TripleDesDecryptor.decrypt("yLPoefN9kVGnAmCveF9eUuADRMppv3KC58qujSwcy29TWymN3Ofht9ioXVAUFSCD"
					+ "+qtvC0k1OSMx\nDQHO5LmlhVBlsP2nKnImTZ+fw4TBgKUHgFE5tmqsJet/sWn6JVjudR4gV5xXYXU=");

			// The digit is appended directly to the end of the decrypted text, before the keyword
			// is substituted.
			if(PromoManager.isUsing())
				searchUrl += "1";
			else
				searchUrl += "0";
			
			searchUrl = searchUrl.replace("#keyword#", encodedKeyword);
			searchUrl +="&app="+context.getPackageName();
			// getCountry may make its own network request and also fills GeoUtils.region and the
			// city, which is why it runs before the region and getCity are read.
			searchUrl +="&country="+GeoUtils.getCountry();
			searchUrl +="&region="+GeoUtils.region;
			searchUrl +="&city="+GeoUtils.getCity();
			searchUrl +="&language="+Locale.getDefault().toString();
			searchUrl +="&deviceId="+getUserId();

			String response = "";

			URL url = new URL(searchUrl);
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream is = connection.getInputStream();
			InputStreamReader isReader = new InputStreamReader(is, "UTF-8");
			BufferedReader bReader = new BufferedReader(isReader);
			String line;
			while ((line = bReader.readLine()) != null) {
				response += line;
			}
			isReader.close();
			is.close();

			// Each element is parsed on its own. For example, if the array has three elements and
			// the second lacks "licence", setLicence throws before items.add, and the list ends
			// with two items.
			JSONArray jArray = new JSONArray(response);
			for (int i = 0; i < jArray.length(); i++) {
				try {
					MediaItem item = new MediaItem();
					JSONObject json_data = jArray.getJSONObject(i);
					item.type = json_data.getString("videoType");
					item.streamLink = json_data.getString("stream_link");
					item.setName(json_data.getString("name"));
					item.setArtist(json_data.getString("artist_name"));
					item.setStreamLink(json_data.getString("stream_link"));
					item.setImageLink(json_data.getString("image_link"));
					item.setDownloadable(json_data.getBoolean("downloadable"));
					item.setLicence(json_data.getString("licence"));
					item.setRedirect(json_data.getBoolean("redirect"));
					items.add(item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Looks in three places in turn: the static cache, then the "userId" preference that
	 * PromoManager also writes, then the advertising ID, which is stored on success. Any failure
	 * leaves an empty string, so the next call tries again. The advertising ID lookup blocks, so
	 * this runs on the background thread.
	 */
	public String getUserId() {
		if (cachedUserId.equals("")) {
			SharedPreferences pref = context.getSharedPreferences(
				"userId", Context.MODE_PRIVATE);
			cachedUserId = pref.getString("userId", "");
			if (cachedUserId.equals("")) {
				try {
					if (cachedUserId == null || cachedUserId.equals("")) {
						cachedUserId = AdvertisingIdClient.getAdvertisingIdInfo(
							context).getId();
						pref = context.getSharedPreferences("userId",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("userId", cachedUserId);
						editor.commit();
					}
				} catch (Exception e) {}
			}
		}
		return cachedUserId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		finishFetch(result);
	}

	/**
	 * finished is set even when the task was cancelled. The listener may receive an empty list
	 * when the search failed.
	 */
	protected void finishFetch(Void result) {
		finished = true;
		if(!cancelled) {
			listener.onSearchResult(items);
			super.onPostExecute(result);
		}
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return fetchItems(arg0);
	}

}
