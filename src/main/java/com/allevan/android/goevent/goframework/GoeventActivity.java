package com.allevan.android.goevent.goframework;

/**
 * An activity of the app: it gives its fragments the app's services and names its screen for
 * analytics.
 */
public interface GoeventActivity {

	/**
	 * @param name alert, audio, favorite, update, map, account or location
	 * @return the service, or null for an unknown name
	 */
	public Object getGoeventService(String name);

	/**
	 * @return true to draw the app's background behind the activity's views
	 */
	public boolean onFastBackgroundDrawingRequested();

	/**
	 * @return the screen name to record, or "NO_ANALYTICS" to record none
	 */
	public String getMetricsViewName();
}
