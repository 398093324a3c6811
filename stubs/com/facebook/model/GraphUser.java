// Stand-in for the Facebook Android SDK 3.x model.GraphUser (no network; see com.facebook.Graph).
package com.facebook.model;

/**
 * A user of the graph.
 */
public interface GraphUser extends GraphObject {

	String getId();
}
