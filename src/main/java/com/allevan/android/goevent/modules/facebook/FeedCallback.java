/*
 * Turns the home feed response into list rows. An error response, or a JSON error such as a
 * check-in without "from" or "place", shows the no-access screen. Otherwise it builds a header,
 * then one row for each distinct author in feed order. It moves the user's own row to the top,
 * highlighted, and adds a footer when the user is the only author. A missing or empty "data" array
 * gives an empty list, which showResults turns into the empty screen.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.widget.item.TwoTextItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedCallback implements Request.Callback {

    private MeCallback meCallback;
    private Context context;
    private String userId;

    FeedCallback(MeCallback meCallback,
            Context context, String userId) {

        this.meCallback = meCallback;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onCompleted(Response response) {
        if (response.getError() != null) {
            meCallback.helper.fragment.showNoAccess();
        } else {
            List<greendroid.widget.a.c> listAdapterItems = new ArrayList<greendroid.widget.a.c>();

            JSONObject jsonResponse = response.getGraphObject().getInnerJSONObject();

            try {
                // optJSONArray returns null when "data" is absent, and that case falls through to
                // an empty result.
                JSONArray array = jsonResponse.optJSONArray("data");
                if (array != null && array.length() != 0) {
                    TwoTextItem ownItem = null;

                    final String header =
                            StringResources.getInstance(context).getString(7413);
                    // The header is added first, but the own row is later inserted at index 0, so
                    // it ends up above the header.
                    listAdapterItems.add(new greendroid.widget.a.f(header));

                    // The zone pattern accepts offsets such as +0000. A time that fails to parse
                    // is logged and leaves the date null.
                    SimpleDateFormat parserSDF =
                            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US);

                    boolean seenOtherAuthor = false;
                    List<String> seenIds = new ArrayList<String>();

                    for (int idx = 0; idx < array.length(); idx++) {
                        JSONObject checkin = array.getJSONObject(idx);
                        String message = checkin.optString("message");
                        String createdTime = checkin.optString("created_time");
                        Date date = null;
                        try {
                            if (!TextUtils.isEmpty(createdTime)) {
                                date = parserSDF.parse(createdTime);
                            }
                        } catch (ParseException e) {
                            Log.e(FacebookCheckinFragment.TAG, "Time parsing error", e);
                        }
                        // getJSONObject throws when "from" is missing, which aborts the whole
                        // list; "place" below behaves the same way.
                        JSONObject from = checkin.getJSONObject("from");
                        String authorId = from.optString("id");
                        String authorName = from.optString("name");
                        // Picture size is "normal" for screens above 160 dpi and "small"
                        // otherwise; the resulting URL is stored in item.label.
                        String avatarUrlTemplate =
                                "http://graph.facebook.com/%s/%s?%s=%s";
                        String avatarUrl =
                                String.format(
                                        avatarUrlTemplate,
                                        authorId,
                                        "picture",
                                        "type",
                                        context.getResources().getDisplayMetrics().densityDpi > 160 ? "normal"
                                                : "small");

                        JSONObject place = checkin.getJSONObject("place");
                        String venueName = place.optString("name");

                        String checkinText = venueName;
                        // The venue name is shown alone, with the message added on a second line
                        // when the message is non-empty.
                        if (!TextUtils.isEmpty(message)) {
                            checkinText = String.format("%s\n%s", venueName, message);
                        }
                        String dateString = "";
                        if (date != null) {
                            dateString = DateUtils.formatDay(context, date);
                        } else {
                            // A null subtitle is used when there is no parsed date.
                            dateString = null;
                        }

                        TwoTextItem item = new TwoTextItem();
                        item.text = authorName;
                        item.setTitle(checkinText);
                        item.setSubtitle(dateString);
                        item.label = avatarUrl;
                        item.highlighted = false;

                        // Only the first check-in of each author is kept; later ones from the same
                        // id are skipped.
                        if (!seenIds.contains(authorId)) {
                            seenIds.add(authorId);
                            listAdapterItems.add(item);

                            // seenOtherAuthor is set only for kept rows whose author is not the
                            // user.
                            if (authorId.equals(userId)) {
                                ownItem = item;
                                ownItem.highlighted = true;
                            } else {
                                seenOtherAuthor = true;
                            }
                        }
                    }

                    if (ownItem != null) {
                        // Example: [header, A, own, B] becomes [own, header, A, B].
                        listAdapterItems.remove(ownItem);
                        listAdapterItems.add(0, ownItem);
                    }

                    // The footer appears only when the user's row is the only author row kept.
                    if (!seenOtherAuthor && ownItem != null) {
                        final String footerText =
                                StringResources.getInstance(context).getString(7414);
                        listAdapterItems.add(new greendroid.widget.a.a(footerText));
                    }
                }
            } catch (JSONException e) {
                meCallback.helper.fragment.showNoAccess();
                return;
            }

            // Reached for both empty and filled lists; showResults also clears requestTask.
            meCallback.helper.fragment.showResults(listAdapterItems);
        }
    }
}
