/*
 * Base for details items that carry a primary and a secondary Intent.
 */
package com.allevan.android.goevent.goframework.widget.item;

import android.content.Intent;

public abstract class IntentDetailsItem extends greendroid.widget.a.c {

	public Intent primaryIntent;
	public Intent secondaryIntent;

}
