// Stand-in for the Facebook Android SDK 3.x model.GraphObject (no network; see com.facebook.Graph).
package com.facebook.model;

import org.json.JSONObject;

/**
 * An object of the graph, read through its JSON.
 */
public interface GraphObject {

	JSONObject getInnerJSONObject();

	/**
	 * @return the value under that name as it stands in the JSON (String, Integer, JSONObject,
	 *         JSONArray...), or <code>null</code>
	 */
	Object getProperty(String propertyName);
}
