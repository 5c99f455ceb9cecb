/*
 * Fetches a URL and parses the body as a JSON object by one of two routes: Apache
 * DefaultHttpClient with an 11-second connect timeout, or URLConnection with 10-second connect and
 * read timeouts. Both routes escape spaces, reset the json and jObj fields, and read the whole
 * body as UTF-8. They return null rather than throw when the request, the reading or the parsing
 * fails. The response fields are static, so every instance and every call shares them.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;


import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {
	final String baseUrl = "";
	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";

	public JSONObject fetchJsonHttpClient(String url) {

		// Only spaces are escaped, so the caller must already have encoded any other reserved
		// characters.
		String tempUrl = url.replace(" ", "%20");

		// Clearing these first makes a failed call return null rather than the previous call's
		// result.
		json = "";
		jObj = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 11000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
			HttpProtocolParams.setVersion(httpParameters,
				HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpGet getRequest = new HttpGet(tempUrl);
			HttpResponse response = httpClient.execute(getRequest);

			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If the request failed, is still holds its earlier value, which is null on first use; in
		// that case the reader throws and json stays empty.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Line breaks are put back between lines; JSON parsing ignores them.
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();
		} catch (Exception e) {
			Log.e("", "Error converting result " + e.toString());
		}

		try {
			// An empty json string makes the parser throw, so jObj stays null and null is
			// returned.
			jObj = new JSONObject(json);
		} catch (JSONException e) {
			Log.e("", "Error parsing data " + e.toString());
		}

		return jObj;
	}

	public JSONObject fetchJsonHttps(String url) {

		String tempUrl = url.replace(" ", "%20");

		json = "";
		jObj = null;
		try {
			String response = "";

			URL url_ = new URL(tempUrl);
			URLConnection connection = url_.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// This local stream shadows the static field, and lines are joined here with no
			// separator.
			InputStream is = connection.getInputStream();
			InputStreamReader isReader = new InputStreamReader(is, "UTF-8");
			BufferedReader bReader = new BufferedReader(isReader);
			String line;
			while ((line = bReader.readLine()) != null) {
				response += line;
			}
			isReader.close();
			is.close();
			json = response;

		} catch (Exception e) {
			Log.e("", "Error converting result " + e.toString());
		}

		try {
			jObj = new JSONObject(json);
		} catch (JSONException e) {
			Log.e("", "Error parsing data " + e.toString());
		}

		return jObj;
	}
}
