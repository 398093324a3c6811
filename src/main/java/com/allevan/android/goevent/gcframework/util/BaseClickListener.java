package com.allevan.android.goevent.gcframework.util;

import android.view.View;

/**
 * Base of the app's click listeners.
 */
public abstract class BaseClickListener implements View.OnClickListener {

	@Override
	public abstract void onClick(View v);
}
