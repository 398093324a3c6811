package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.util.DisplayMetrics;

import com.facebook.Request.Callback;
import com.facebook.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Callback for the request to get the user feed. 
 * We will use it to find locations visited by our friends.
 * </p>
 */
final class FeedCallback2 implements Callback {
    
    /**
     * Parent callback.
     */
    private MeCallback2 parent;
    
    /**
     * Id of the user used to log in, to differentiate from the other friends.
     */
    private String userId;
    
    /**
     * Application context.
     */
    private Context context;
    
    /**
     * @param parent Parent callback
     * @param myId Id of the main user
     * @param context Application context
     */
    FeedCallback2(MeCallback2 parent, String myId, Context context) {
        this.parent = parent;
        this.userId = myId;
        this.context = context;
    }
    
    @Override
    public final void onCompleted(Response response) {
        if (response.getError() != null) {
            parent.fragment.showError();
            
        } else {
            List<LocationInfo> results = new ArrayList<LocationInfo>();
                        
            // A missing data array or an empty one leads to an empty list and the no-friends
            // state.
            JSONObject object = response.getGraphObject().getInnerJSONObject();
            
            //Get the data array
            try {
                JSONArray array = object.optJSONArray("data");
                
                if (array != null && array.length() != 0) {
                    JSONObject node;
                    
                    String fbId, fbName, message, size;
                    
                    Venue venue;
                    
                    // Screens denser than the default 160 dpi get the large picture, others the
                    // normal one.
                    boolean retina = context.getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_DEFAULT;
                    
                    // A friend is listed once, from the first matching post in feed order.
                    List<String> idsCetTimeline = new ArrayList<String>();
                    
                    for (int i = 0; i < array.length(); i++) {
                        //Get the node identifiers
                        node = array.getJSONObject(i);
                        
                        message = node.optString("message");
                        
                        //Get the from object (the author of the post)
                        JSONObject from = node.getJSONObject("from");
                        
                        //Get its name and id
                        fbId = from.optString("id");
                        
                        // Posts by the logged-in user are skipped.
                        if (!fbId.equals(userId)) {
                            //Don't display our own profile
                            if (results.size() > 25) {
                                break;
                            }
                            fbName = from.optString("name");
                            
                            //Get the image size (retina or not)
                            size = retina ? "large" : "normal";
                            
                            //Find the venue named by the message
                            venue = parent.fragment.venues.get(message);
                            
                            // Only posts whose message exactly equals a venue title produce an
                            // entry.
                            if (venue != null) {
                                //Location found, create an object and add it
                                LocationInfo info = new LocationInfo();
                                // The venue title is the marker label and the friend's name is
                                // carried in city.
                                info.label = venue.getLabel();
                                info.city = fbName;
                                info.latitude = venue.getLatitude();
                                info.longitude = venue.getLongitude();
                                // address carries the larger profile picture for the marker; url
                                // below is the square thumbnail for the strip.
                                info.address = String.format("http://graph.facebook.com/%s/%s?%s=%s",
                                        fbId, "picture", "type", size);
                                info.url = String.format("http://graph.facebook.com/%s/%s?%s=%s",
                                        fbId, "picture", "type", "square");
                                
                                //Add the location only if the user hasn't been added yet
                                if (!idsCetTimeline.contains(fbId)) {
                                    idsCetTimeline.add(fbId);
                                    results.add(info);
                                }
                            }
                        }
                    }                    
                }
                
            } catch(JSONException e) {
                // Any JSON error discards the partial results.
                parent.fragment.showError();
                
                return;
            }
            
            // Runs on the request task's callback after parsing; an empty list shows the empty
            // state.
            parent.fragment.showFriends(results);            
        }        
    }    
}
