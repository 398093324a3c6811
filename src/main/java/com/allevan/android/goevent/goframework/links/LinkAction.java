/*
 * Holds a link's intent, label and numeric link type.
 */
package com.allevan.android.goevent.goframework.links;

import android.content.Intent;

public final class LinkAction {
	public Intent intent;
	public String label;
	public int type;
}
