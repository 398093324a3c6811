/*
 * Turns the reply of the Graph place search into list items for FacebookPlacesFragment. An error
 * reply goes to showError. Otherwise each entry of the data array becomes a TwoTextItem with the
 * place name, its street and its id, and the list goes to showPlaces even when it is empty. A
 * configured list of place ids, when set, limits which places are kept.
 */
package com.allevan.android.goevent.modules.facebook;

import android.text.TextUtils;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.widget.item.TwoTextItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlacesSearchCallback implements Request.Callback {

    private FacebookPlacesFragment fragment;

    PlacesSearchCallback(FacebookPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onCompleted(Response response) {
        // A reply that arrives after the fragment is detached is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        FacebookRequestError error = response.getError();
        if (error != null) {
            fragment.showError();
        } else {
            List<greendroid.widget.a.c> items = new ArrayList<greendroid.widget.a.c>();
            GraphObject graphObject = response.getGraphObject();
            JSONObject responseObject = graphObject.getInnerJSONObject();
            try {
                JSONArray responseArray = responseObject.optJSONArray("data");
                if (responseArray != null) {
                    final String placeIdsString = ConfigManager.getInstance(fragment.getActivity().getApplicationContext())
                            .getString("fbplaces_placeids");
                    String[] placeIds = null;
                    if (placeIdsString != null) {
                        // The comma-separated ids are sorted so binarySearch can test membership:
                        // with 34,12 configured, the array becomes [12, 34] and a place with id 56
                        // is skipped.
                        placeIds = TextUtils.split(placeIdsString, ",");
                        Arrays.sort(placeIds);
                    }
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject alo = responseArray.getJSONObject(i);
                        final String id = alo.getString("id");
                        // An empty or missing setting keeps every place.
                        if (!TextUtils.isEmpty(placeIdsString)) {
                            if (Arrays.binarySearch(placeIds, id) < 0) {
                                continue;
                            }
                        }
                        String name = alo.getString("name");
                        // getString and getJSONObject throw when a key is missing, which ends the
                        // loop, while optString returns an empty street instead.
                        JSONObject location = alo.getJSONObject("location");
                        String addr = location.optString("street");
                        TwoTextItem i1 = new TwoTextItem();
                        i1.text = name;
                        i1.setTitle(addr);
                        i1.a(id);
                        items.add(i1);
                    }
                }
            } catch (JSONException e) {
                /* Stop parsing and keep the places read so far */
            }
            fragment.showPlaces(items);
        }
    }

}
