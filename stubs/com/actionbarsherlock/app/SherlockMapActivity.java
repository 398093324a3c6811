// Stand-in for ActionBarSherlock's SherlockMapActivity (its maps plugin; not in the 4.4.0 jar).
package com.actionbarsherlock.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.maps.MapActivity;

/**
 * A map activity with ActionBarSherlock's action bar; menu items reach
 * onOptionsItemSelected(com.actionbarsherlock.view.MenuItem).
 */
public abstract class SherlockMapActivity extends MapActivity implements ActionBarSherlock.OnMenuItemSelectedListener {

	private ActionBarSherlock sherlock;

	private ActionBarSherlock getSherlock() {
		if (sherlock == null) {
			sherlock = ActionBarSherlock.wrap(this);
		}
		return sherlock;
	}

	public ActionBar getSupportActionBar() {
		return getSherlock().getActionBar();
	}

	/**
	 * Only this setContentView form goes through ActionBarSherlock in this stub.
	 * ActionBarSherlock's activities also route setContentView(int) and setContentView(View)
	 * through it.
	 */
	@Override
	public void setContentView(final View view, final ViewGroup.LayoutParams params) {
		getSherlock().setContentView(view, params);
	}

	@Override
	public final boolean onCreateOptionsMenu(final android.view.Menu menu) {
		return getSherlock().dispatchCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(final android.view.MenuItem item) {
		return getSherlock().dispatchOptionsItemSelected(item);
	}

	@Override
	public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
		return (featureId == Window.FEATURE_OPTIONS_PANEL) && onOptionsItemSelected(item);
	}

	public boolean onOptionsItemSelected(final MenuItem item) {
		return false;
	}
}
