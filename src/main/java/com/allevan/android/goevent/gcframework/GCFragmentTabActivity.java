/*
 * Hosts GCFragment tabs in a ViewPager with a TabIndicator, built from three parallel arrays that
 * createTabActivity packs into the launch intent: titles, fragment classes and argument bundles.
 * On create it reuses the fragment array kept across a configuration change, or builds one
 * fragment per class by reflection. With at least one fragment it wires the pager and indicator;
 * with zero it shows an empty-state view and hides the tab area. selectedIndex links the page
 * listener, which moves the visible and hidden notices between fragments, to the menu callbacks,
 * which consult only the selected fragment.
 */
package com.allevan.android.goevent.gcframework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.goevent.gcframework.pager.TabIndicator;
import com.allevan.android.goevent.gcframework.pager.TabPagerAdapter;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.primaverasound.R;

public class GCFragmentTabActivity extends GCFragmentActivity implements ViewPager.OnPageChangeListener {
	/**
	 * This field is not kept with the fragments, so a recreated activity starts again at 0, the
	 * tab that onCreate marks visible.
	 */
	private int selectedIndex = 0;
	/**
	 * The array is handed over through onRetainCustomNonConfigurationInstance, so the same
	 * fragment instances survive a configuration change.
	 */
	private GCFragment[] fragments;

	public static final Intent createTabActivity(final Context context, final String title, final String[] names,
			final Class<?>[] classes, final Bundle[] args) {

		// Position c in each array describes the same tab. For example, 3 names, 3 classes and 2
		// bundles throw here, and a null array fails on .length.
		if ((names.length != classes.length) || (classes.length != args.length)) {
			throw new IllegalArgumentException("names, classNames and Bundles are not the same length");
		}

		final Intent tabIntent = new Intent(context, GCFragmentTabActivity.class);
		tabIntent.putExtra("com.allevan.android.goevent.activity.fragment.EXTRA_TITLE", title);
		tabIntent.putExtra("com.allevan.android.goevent.activity.fragment.TAB_NAMES", names);
		// A Class array is Serializable, which lets it travel as an intent extra; createFragments
		// reads it back with getSerializableExtra.
		tabIntent.putExtra("com.allevan.android.goevent.activity.fragment.TAB_CLASSES", classes);
		tabIntent.putExtra("com.allevan.android.goevent.activity.fragment.TAB_BUNDLES", args);
		return tabIntent;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(this.getIntent().getStringExtra("com.allevan.android.goevent.activity.fragment.EXTRA_TITLE"));
		this.setContentView(R.layout.go_tabs_paged);
		// This is non-null only when the activity is recreated after a configuration change.
		fragments = (GCFragment[]) this.getLastCustomNonConfigurationInstance();

		// Get extras and get the names of tabs
		final Intent intent = this.getIntent();
		final String[] tabNames = intent != null ? intent
				.getStringArrayExtra("com.allevan.android.goevent.activity.fragment.TAB_NAMES") : null;


		// Create the tab fragments unless they were retained
		if (fragments == null) {
			fragments = createFragments();
		}
		// An empty class array leads to the empty-state branch instead of a pager.
		if (fragments.length > 0) {
			findViewById(R.id.stateful_view).setVisibility(View.GONE);
			final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), tabNames,
					fragments);
			final ViewPager tabPager = (ViewPager) findViewById(R.id.tabpage_pager);
			tabPager.setAdapter(tabPagerAdapter);
			final TabIndicator tabIndicator = (TabIndicator) this.findViewById(R.id.tabpage_indicator);
			tabIndicator.setViewPager(tabPager);
			tabIndicator.setOnPageChangeListener(this);
			
			// onPageSelected ignores the position that is already selected, so the first tab must
			// be told directly.
			fragments[0].onBecomeVisible();
		} else {
			StatefulView statefulView = (StatefulView) findViewById(R.id.stateful_view);
			statefulView.setMessage(StringResources.getInstance(this).getString(116));
			statefulView.setImage(R.drawable.design_general_empty);
			statefulView.setState(667);
			
			findViewById(R.id.tab).setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("unchecked")
	private GCFragment[] createFragments() {
		GCFragment[] returnValue = null;

		if (this.getIntent() != null) {
			Class<? extends GCFragment>[] classes = (Class<? extends GCFragment>[]) this.getIntent().getSerializableExtra(
					"com.allevan.android.goevent.activity.fragment.TAB_CLASSES");

			Parcelable[] bundles = this.getIntent().getParcelableArrayExtra("com.allevan.android.goevent.activity.fragment.TAB_BUNDLES");
			returnValue = new GCFragment[classes.length];

			try
			{
				for (int c = 0; c < classes.length; c++) {
					GCFragment f = classes[c].getConstructor().newInstance();

					// When no bundles were passed, the fragments get no arguments. The bundle at c
					// is cast to Bundle.
					if (bundles != null) {
						f.setArguments((Bundle) bundles[c]);
					}

					returnValue[c] = f;
				}
			}

			catch (Exception e) {
				returnValue = null;

			}

		}

		return returnValue;
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {

		// Whatever is returned here comes back from getLastCustomNonConfigurationInstance in the
		// next onCreate.
		return fragments;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (fragments.length > 0) {
			// Only the selected tab contributes menu items; onPageSelected invalidates the menu so
			// this runs again with the new index.
			fragments[selectedIndex].onCreateOptionsMenu(menu, getSherlock().getMenuInflater());
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The selected tab gets the first chance at the item before the delegate and the default
		// handling see it.
		if (fragments[selectedIndex].onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Out-of-range positions are ignored; with 3 fragments, position 3 changes nothing.
		if ((fragments.length > 0) && (fragments.length > position)) {
			if (selectedIndex != position) {
				// The order is: hide the old tab, show the new one, record the index, then rebuild
				// the menu so onCreateOptionsMenu asks the newly selected fragment.
				fragments[selectedIndex].onBecomeHidden();
				fragments[position].onBecomeVisible();
				selectedIndex = position;
				supportInvalidateOptionsMenu();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
