/*
 * A background task that downloads one sound file through the system DownloadManager. downloadFile
 * can first follow up to four redirects itself via resolveRedirect. On Honeycomb and later it then
 * shows an interstitial, makes sure the folder exists, and enqueues a request saving fileName plus
 * an extension there. Older devices enqueue nothing. Errors are printed, and the task reports true
 * in every case.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.calralia.msappsee.MainActivity;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;

class SoundDownloader extends AsyncTask<String, Integer, Boolean> {
    private String url = "";
    String fileName = "";
    Context context;
    public boolean followRedirects = false;

    public SoundDownloader(Context context, boolean followRedirects, String url, String fileName) {
        this.context = context;
        this.followRedirects = followRedirects;
        this.url = url;
        this.fileName = fileName;
    }

    protected Boolean downloadFile(String... params) {
        String downloadUrl = url;
        if(followRedirects) {
            // Each pass resolves one hop. A non-redirect reply makes resolveRedirect throw, which
            // ends the loop and keeps the last URL. For example, A→302→B→200 downloads B.
            for (int i = 0; i < 4; i++) {
                try {
                    downloadUrl = resolveRedirect(downloadUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        try {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                MainActivity.triggerInterstitial();
                DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                Uri downloadUri = Uri.parse(downloadUrl);
                DownloadManager.Request request = new DownloadManager.Request(
                        downloadUri);

                File downloadFolder = new File(Environment.getExternalStorageDirectory()+"/"+AppUtils.getDownloadFolder(context));
                if(!downloadFolder.exists()) {
                    // mkdir creates only the last path component, so the parent folder must
                    // already exist.
                    downloadFolder.mkdir();
                }

                String format = ".mp3";
                // URLs containing "back?id" are saved as .webm; all others are saved as .mp3.
                if(downloadUrl.contains("back?id")) {
                    format = ".webm";
                }

                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle(fileName)
                        .setDescription(fileName)
                        .setDestinationInExternalPublicDir(
                                AppUtils.getDownloadFolder(context), fileName+format);
                // The transfer continues in the system service after enqueue returns, so true does
                // not mean the file has arrived.
                mgr.enqueue(request);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return true;
    }

    public static String resolveRedirect(String url)
            throws ClientProtocolException, IOException {
        url = url.replace(" ", "%20");

        HttpParams params = new BasicHttpParams();
        // With automatic redirects off, the 3xx reply itself is seen. For 301 or 302 the last
        // Location header is returned, or null when there is none. Any other status, including
        // 200, 303 and 307, throws an IOException carrying the status line.
        HttpClientParams.setRedirecting(params, false); // don't follow redirects
        HttpGet request = new HttpGet(url);
        HttpClient client = new DefaultHttpClient(params);
        HttpResponse response = client.execute(request, new BasicHttpContext());
        if ((response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY)
                || (response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_PERMANENTLY)) {
            Header[] locations = response.getHeaders("Location");
            return locations.length > 0 ? locations[locations.length - 1]
                    .getValue() : null;
        } else {
            throw new IOException(response.getStatusLine().toString());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return downloadFile(params);

    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    /**
     * This only calls the base onPostExecute, so finishing has no visible effect.
     */
    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
    }
}
