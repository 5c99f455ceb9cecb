/*
 * Resolves and caches the device's country, city and region. The first call reads them from the
 * private "data_conf" preferences, and if no country is stored it queries ip-api.com through
 * JsonFetcher and writes the results back. The city and region fields are shared static state
 * filled as a side effect of getCountry, so getCity and direct reads of region hold values only
 * after getCountry has run. setActivity must be called before getCountry, because the preferences
 * are reached through the stored activity.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.calralia.msappsee.MainActivity;

import org.json.JSONObject;

public class GeoUtils {
	static MainActivity activity;
	public static String secretPart1 = "KEY_PART_1_PLACEHOLDER";
	public static String secretPart2 = "KEY_PART_2_PLACEHOLDER";
	public static String secretPart3 = "KEY_PART_3_PLACEHOLDER";

	static boolean needsGeoLookup = true;

	public static void setActivity(MainActivity activity) {
		GeoUtils.activity = activity;
	}

	/**
	 * Returns an empty string if encoding fails. Base64.DEFAULT inserts line breaks into long
	 * output.
	 */
	public static String base64Encode(String text) {
		String retval = "";
		try {
			retval = Base64.encodeToString(text.getBytes("UTF-8"), Base64.DEFAULT);
		} catch (Exception e) {}
		return retval;
	}

	public static String base64Decode(String text) {
		String retval;
		try {
			byte[] convertedBytes = Base64.decode(text, Base64.DEFAULT);
			retval = new String(convertedBytes, "UTF-8");
		} catch (Exception e) {
			retval = "";
		}
		return retval;
	}

	static public String city = "";
	static public String region = "";

	/**
	 * When no country is stored this makes a blocking network request, so it must run off the main
	 * thread. If the lookup fails, whatever was set before the exception is stored, often an empty
	 * country, so the next call tries the lookup again.
	 */
	public static String getCountry() {
		String retval = "";
		SharedPreferences pref = activity.getSharedPreferences("data_conf",
				Context.MODE_PRIVATE);
		retval = pref.getString("country", "");
		city = pref.getString("city", "");
		region = pref.getString("region", "");
		if (retval == null || retval.equals("")) {
			JsonFetcher jParser = new JsonFetcher();
			try {
				JSONObject json = jParser.fetchJsonHttpClient("http://ip-api.com/json");
				retval = json.getString("countryCode");
				city = json.getString("city");
				region = json.getString("region");
			} catch (Exception e) {
				e.printStackTrace();
			}

			pref = activity.getSharedPreferences("data_conf", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("country", retval);
			editor.putString("city", city);
			editor.putString("region", region);
			editor.commit();
			needsGeoLookup = false;
		}
		return retval;
	}

	public static String getCity() {
		return city;
	}
}
