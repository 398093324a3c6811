/*
 * Runs one favorites sync per handled intent between the local account store and a remote account
 * API. Each run opens with AccountManager.beginSync, and the early returns and the normal end all
 * call endSync. A user without a server id (-1) must be logged in with Facebook and pass
 * postAuthentication first, or the run ends early. If the account has local changes they are
 * posted to the update endpoint; otherwise the server list is fetched. Both branches apply the
 * response body with a reference date taken from a response header, and signal the optional
 * ResultReceiver with code 0 on success.
 */
package com.allevan.android.goevent.modules.base.favorites;

import android.content.Intent;
import android.os.ResultReceiver;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.StreamUtils;
import com.allevan.android.goevent.goframework.GOAccountService;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.app.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Service that syncs the favorites data.
 **/
public class FavoritesSyncService extends GOAccountService {
    /**
     * Used as the log tag and also passed to the superclass constructor as the service's name.
     */
    private static final String TAG = FavoritesSyncService.class.getSimpleName();
    /**
     * Set anew from each handled intent. It is null when the caller attached no receiver, which is
     * why every send is guarded.
     */
    private ResultReceiver statusReceiver;

    public FavoritesSyncService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The extra key must match the one the caller used when attaching its ResultReceiver, or
        // statusReceiver stays null and no completion is reported.
        statusReceiver = intent.getParcelableExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER");

        AccountManager acc = AccountManager.getInstance(this);
        // Marks the sync as running. Each return path below must reach endSync to close it.
        acc.beginSync();

        // -1 means there is no server user id yet, so authentication has to succeed before any
        // request can be built.
        if (acc.getUserId() == -1) {
            FacebookSessionManager.getInstance(this);
            // A logged-out session leaves nothing to authenticate with, so the run stops without
            // touching the network.
            if (FacebookSessionManager.isLoggedOut(this)) {
                acc.endSync();
                return;
            }
            // A failed authentication also ends the run. On success the user id is read again
            // below, and if it is still not positive, neither branch sends a request.
            if (!postAuthentication()) {
                acc.endSync();
                return;
            }
        }
        // The sync direction is chosen here: pending local edits are pushed, otherwise server
        // state is pulled. Only one of the two requests is made per run.
        if (AccountManager.getInstance(this).hasLocalChanges()) {
            AccountManager accMan = AccountManager.getInstance(this);
            int userId = accMan.getUserId();

            // sync from local to the server
            if (userId > 0) {
                try {

                    String url = String.format(
                            Locale.US,
                            "https://api.events-app.example/account/event-2014/user-%s/favorites/update/",
                            userId);

                    HttpPost httpUrl = new HttpPost(url);
                    List<NameValuePair> parameters = new ArrayList<NameValuePair>(4);

                    // Credentials go in first, so both branches send the same auth fields next to
                    // their own parameters.
                    addAuthParams(parameters);

                    String data = accMan.getLocalChanges();

                    // A null change set aborts the push through the catch below. Nothing is sent,
                    // the error is logged and the receiver is not notified.
                    if (data == null)
                        throw new RuntimeException("Nothing to sync!");

                    parameters.add(new BasicNameValuePair("data", data));
                    parameters.add(new BasicNameValuePair("callback", "1"));

                    UrlEncodedFormEntity e = new UrlEncodedFormEntity(parameters, HTTP.UTF_8);
                    httpUrl.setEntity(e);

                    // execute the post request and extract data
                    HttpResponse httpResponse = getHttpClient().execute(httpUrl);
                    int resultCode = httpResponse.getStatusLine().getStatusCode();

                    // check response code
                    if (resultCode != HttpStatus.SC_OK) {
                        // The body is consumed before throwing so the connection can be released
                        // back to the client.
                        EntityUtils.consume(httpResponse.getEntity());
                        throw new RuntimeException("Http error " + resultCode + " " + httpResponse.getStatusLine().getReasonPhrase());
                    }

                    // extract the reference date
                    Header header = httpResponse.getFirstHeader("Gc-Reference-Date");

                    // The reference date is required. Without it the response is discarded and
                    // nothing is applied.
                    if (header == null) {
                        throw new RuntimeException("Http no header returned from Gc-Reference-Date");
                    }

                    // The header holds seconds, and multiplying by 1000 gives milliseconds; for
                    // example, a value of 90 becomes 90000. A non-numeric value throws
                    // NumberFormatException, which the catch below handles.
                    long referenceDate = Long.valueOf(header.getValue()) * 1000l;

                    // convert the response entity into a string and fire the
                    // update in the database
                    accMan.applyServerData(StreamUtils.readString(httpResponse.getEntity().getContent()), referenceDate);

                    // Sent only after applyServerData returns. A failure sends nothing, so the
                    // receiver sees an error only as the absence of this call.
                    if (statusReceiver != null) {
                        statusReceiver.send(0, null);
                    }
                } catch (Exception e) {
                    // Any failure while requesting or applying data is logged and swallowed, so
                    // control still reaches endSync.
                    Log.e(TAG, "exception", e);
                }
            }
        } else {
            // This pull branch follows the same request flow as the push, but targets the list
            // endpoint and sends only the auth parameters.
            AccountManager accMan = AccountManager.getInstance(this);
            int userId = accMan.getUserId();

            // sync locally from the server
            if (userId > 0) {
                try {
                    String url = String.format(Locale.US,
                            "https://api.events-app.example/account/event-2014/user-%s/favorites/list/", userId);

                    HttpPost httpUrl = new HttpPost(url);
                    List<NameValuePair> parameters = new ArrayList<NameValuePair>(4);

                    addAuthParams(parameters);

                    UrlEncodedFormEntity e = new UrlEncodedFormEntity(parameters, HTTP.UTF_8);
                    httpUrl.setEntity(e);

                    // execute the post request and extract data
                    HttpResponse httpResponse = getHttpClient().execute(httpUrl);
                    int resultCode = httpResponse.getStatusLine().getStatusCode();

                    // check response code
                    if (resultCode != HttpStatus.SC_OK) {
                        EntityUtils.consume(httpResponse.getEntity());
                        throw new RuntimeException("Http error " + resultCode + " " + httpResponse.getStatusLine().getReasonPhrase());
                    }

                    // extract the reference date
                    Header header = httpResponse.getFirstHeader("Gc-Reference-Date");

                    if (header == null) {
                        throw new RuntimeException("Http no header returned from Gc-Reference-Date");
                    }

                    long referenceDate = Long.valueOf(header.getValue()) * 1000l;

                    // convert the response entity into a string and fire the
                    // update in the database
                    accMan.applyServerData(StreamUtils.readString(httpResponse.getEntity().getContent()), referenceDate);

                    if (statusReceiver != null) {
                        statusReceiver.send(0, null);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "exception", e);
                }
            }
        }

        // Closes the sync opened by beginSync after either branch, whether or not its request
        // succeeded.
        acc.endSync();
    }
}
