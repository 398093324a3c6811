/*
 * Runs ad jobs one intent at a time on the IntentService worker thread, picked by an integer
 * job-type extra: 1025 refreshes the ad list, 1026 downloads one ad image, and 1027 reports that
 * an ad was shown. The list refresh sends a conditional GET using the stored Last-Modified value.
 * On success it saves the XML to disk, parses it with PubXmlParser, and passes the new
 * PubCollection and timestamp to AdPubManager. Image downloads are written into the pub folder
 * only after a canonical-path check, and AdPubManager.verifyPubs is called afterwards.
 */
package com.allevan.android.goevent.modules.ads;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.allevan.android.goevent.goframework.app.AdPubManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PubService extends IntentService {
    private static final String TAG = PubService.class.getSimpleName();

    public PubService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Lowers this worker thread to background priority so that network and disk work does not
        // compete with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // A missing job type (default -1) or an unknown one matches no case, so the intent is
        // dropped without any work.
        int jobType = intent.getIntExtra("com.allevan.android.goevent.extra.JOB_TYPE", -1);
        switch (jobType) {

            case 1025:
                // Get the ad manager
                AdPubManager adPubManager = AdPubManager.fromContext(this);

                String lastModified = intent.getStringExtra("com.allevan.android.goevent.extra.LAST_MODIFIED");
                try {
                    String getUrl = String.format("http://api.adserver.example/pubs/festival-2014/list/%s/", "");
                    DefaultHttpClient client = new DefaultHttpClient();
                    HttpGet request = new HttpGet(getUrl);
                    // Without a stored timestamp the request has no If-Modified-Since header, so
                    // the server is asked for the full list.
                    if (lastModified != null) {
                        request.addHeader("If-Modified-Since", lastModified);
                    }

                    HttpResponse response = client.execute(request);
                    // A 304 means the saved list is still current: the timestamp that was sent is
                    // stored again and downloadPubs is called instead of downloading and parsing
                    // the XML.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
                        adPubManager.savePreference(lastModified);
                        adPubManager.downloadPubs();
                    } else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        // On a 200 response the first Last-Modified header replaces the old value;
                        // if the server sends none, null is saved and the old timestamp is lost.
                        if (response.getHeaders("Last-Modified").length > 0) {
                            lastModified = response.getHeaders("Last-Modified")[0].getValue();
                        }
                        else {
                            lastModified = null;
                        }

                        // The body is written to the XML path first and then read back from that
                        // same path for parsing, so the collection is built from the saved copy.
                        saveTo(new File(android.support.v4.content.c.getPubXmlResPath(getApplicationContext())),
                                response.getEntity().getContent());

                        // Now we parse the file
                        PubXmlParser parser = new PubXmlParser();
                        PubCollection pubs = parser.parse(new FileInputStream(android.support.v4.content.c.getPubXmlResPath(getApplicationContext())), getApplicationContext());
                        // The timestamp is saved before the new collection is handed over; if
                        // parsing throws, neither happens here and the catch block stores the old
                        // timestamp instead.
                        adPubManager.savePreference(lastModified);
                        adPubManager.setPubs(pubs);
                    }
                    else {
                        // Any other status and any exception store the timestamp that was sent,
                        // unchanged, and no new pubs are set.
                        Log.e(TAG, "Unable to get pubs:" + response.getStatusLine().getStatusCode());
                        adPubManager.savePreference(lastModified);
                    }
                }
                catch (Exception e) {
                    Log.e(TAG, "An error occured while retrieving the new pub", e);
                    adPubManager.savePreference(lastModified);
                }

                break;

            case 1026:
                downloadPub(intent);
                break;

            case 1027:
                // Both the ad ID and the language must be present; if either is missing (-1), no
                // request is sent.
                int pubId = intent.getIntExtra("com.allevan.android.goevent.extra.ID", -1);
                int lang = intent.getIntExtra("com.allevan.android.goevent.extra.LANGUAGE", -1);
                if (pubId != -1 && lang != -1) {
                    try {
                        String pubUrl = String.format(Locale.US, "http://api.adserver.example/pubs/festival-2014/pub-%d/view/lang-%d/%s/", pubId, lang, "");
                        HttpURLConnection urlConnection = (HttpURLConnection) new URL(pubUrl).openConnection();
                        // Only the status code is read and the body is never consumed; a non-200
                        // status is just logged.
                        if (urlConnection.getResponseCode() != HttpStatus.SC_OK) {
                            Log.e(TAG, "An error occured while trying to send a DISPLAY request to server");
                        }

                        urlConnection.disconnect();
                    } catch (Exception e) {
                        Log.e(TAG, "An error occured while trying to send a DISPLAY request to server", e);
                    }
                }

                break;
        }
    }

    private void downloadPub(Intent intent) {

        // Get the server URL
        String url = intent.getStringExtra("com.allevan.android.goevent.extra.URL");
        // The file name comes from the intent and is joined onto the pub folder, so it is checked
        // before any network work.
        String fileName = intent.getStringExtra("com.allevan.android.goevent.extra.NAME");

        // check the URL
        if (url != null) {

            try {
                String pubResPath = android.support.v4.content.c.getPubResPath(getApplicationContext());
                File f = new File(pubResPath + File.separator + fileName);
                // Rejects names that resolve outside the pub folder: for example, "../x.png"
                // canonicalises to the folder's parent, fails the prefix test, and nothing is
                // downloaded or written.
                if (!isInsideFolder(f, pubResPath)) {
                    Log.e(TAG, "Invalid pub file name: " + fileName);
                    return;
                }

                // Open a new connection for the pub
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    saveTo(f, urlConnection.getInputStream());
                } finally {
                    // The connection is released even when writing the file fails.
                    urlConnection.disconnect();
                }

                // Call the ad manager to 'verify' the pubs.
                AdPubManager.fromContext(this).verifyPubs();

            } catch (Exception e) {
                Log.e(TAG, "An error occured while trying to download the pub", e);
            }
        }
    }

    /**
     * Writes the stream to the file, making its folders, and closes both, also when the copy
     * fails.
     */
    private static void saveTo(File f, InputStream stream) throws IOException {
        byte[] buffer = new byte[1024];
        InputStream input = new BufferedInputStream(stream);
        try {
            File parentF = f.getParentFile();
            if (parentF != null) {
                parentF.mkdirs();
            }
            OutputStream output = new BufferedOutputStream(new FileOutputStream(f), 8 * 1024);
            try {
                int count = -1;
                // read returns -1 only at end of stream, so a read of 0 bytes writes nothing and
                // the loop continues.
                while ((count = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, count);
                }
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
    }

    private static boolean isInsideFolder(File file, String folderPath) throws IOException {
        // Canonical paths resolve ".." and symbolic links on both sides, so the comparison is made
        // on real locations.
        String base = new File(folderPath + File.separator).getCanonicalPath();
        // The trailing separator stops sibling folders from matching: without it, a base of
        // /a/pubs would also accept /a/pubs2/x.png.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
}
