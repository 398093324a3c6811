/*
 * Single-fragment host. On first creation it builds, by reflection, the fragment class named in
 * its launch intent, gives it the intent's argument bundle and places it in the R.id.fragment
 * container; any failure finishes the activity. replaceFragment swaps in another GCFragment with a
 * fade. Back presses, search requests and activity results go to whichever fragment currently
 * fills that container. Subclasses may supply another layout through getContentLayoutId as long as
 * it keeps the container.
 */
package com.allevan.android.goevent.gcframework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.allevan.android.goevent.goframework.GoFragmentListener;
import com.allevan.android.primaverasound.R;

public class GCOneFragmentActivity extends GCFragmentActivity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title is taken only when the extra is present, and it goes through the overridden
		// setTitle below.
		if (getIntent().hasExtra("com.allevan.android.goevent.activity.EXTRA_TITLE")) {
			this.setTitle(getIntent().getStringExtra("com.allevan.android.goevent.activity.EXTRA_TITLE"));
		}

		final FragmentManager fm = getSupportFragmentManager();

		// The layout comes from getContentLayoutId, which subclasses can override.
		this.setContentView(getContentLayoutId());

		if (findViewById(R.id.fragment) == null) {
			throw new IllegalArgumentException("Your base content XML need to have a R.id.fragment item...");
		}

		// After recreation the fragment manager restores the existing fragment; building another
		// one here would replace it with a fresh instance.
		if (savedInstanceState == null) {
			try {
				final FragmentTransaction fragmentTransaction = fm.beginTransaction();
				final Class<?> clazz =
						(Class<?>) getIntent().getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS");
				final Bundle arg = getIntent().getParcelableExtra("com.allevan.android.goevent.activity.EXTRA_ARGS");

				// This needs a public no-argument constructor. A missing class extra, a
				// non-Fragment class or a failing constructor is caught below and finishes the
				// activity.
				final Fragment f = (Fragment) clazz.getConstructor().newInstance();
				f.setHasOptionsMenu(true);
				f.setArguments(arg);

				fragmentTransaction.replace(R.id.fragment, f);
				// The commit is scheduled rather than run at once, so onBecomeVisible below fires
				// before the fragment is attached.
				fragmentTransaction.commitAllowingStateLoss();

				if (f instanceof GoFragmentListener) {
					((GoFragmentListener) f).onBecomeVisible();
				}
			} catch (final Exception localException) {
				this.finish();
			}
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// super.setTitle is not called, so only the action bar shows the title. With no action
		// bar, the title is dropped.
		if(getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
		}
	}

	public void replaceFragment(final Class<? extends GCFragment> fragmentClazz, final Bundle arg) {
		final FragmentManager fm = this.getSupportFragmentManager();

		try {
			final FragmentTransaction fragmentTransaction = fm.beginTransaction();
			// Unlike onCreate, this accepts only GCFragment subclasses, adds a fade animation and
			// always sends onBecomeVisible. A failure finishes the activity.
			final GCFragment fragment = (GCFragment) fragmentClazz.getConstructor().newInstance();
			fragment.setHasOptionsMenu(true);
			fragment.setArguments(arg);
			fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
			fragmentTransaction.replace(R.id.fragment, fragment);
			fragmentTransaction.commitAllowingStateLoss();
			fragment.onBecomeVisible();
		} catch (final Exception localException) {
			this.finish();
		}
	}
	
	
	@Override
	public boolean onSearchRequested() {
		// Search is allowed only while the hosted fragment reports isVisibleToUser. A fragment
		// that does not implement GoFragmentListener gets the default handling.
		final Fragment hosted = getSupportFragmentManager().findFragmentById(R.id.fragment);
		if (!(hosted instanceof GoFragmentListener)) {
			return super.onSearchRequested();
		}
		return ((GoFragmentListener) hosted).isVisibleToUser();
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of requests started by the activity are also forwarded to the hosted fragment.
		if ((requestCode >> 16) == 0) {
			// Only codes whose upper 16 bits are zero pass. For example, 5 >> 16 is 0, so code 5
			// is forwarded; the support library puts a nonzero value in the upper half of requests
			// that fragments start.
			getSupportFragmentManager().findFragmentById(R.id.fragment).onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Layout set as content view; it must contain an R.id.fragment item.
	 */
	protected int getContentLayoutId() {
		// This is the default layout; an override must also contain R.id.fragment or onCreate
		// throws.
		return R.layout.go_base_fragment;
	}
	
	@Override
	public boolean onFastBackgroundDrawingRequested() {
		// The answer is true unless the launch intent explicitly carries false.
		return getIntent().getBooleanExtra("com.allevan.android.goevent.activity.EXTRA_FAST_BACKGROUND", true);
	}
	
	/*
	 * Lets the fragment with the R.id.fragment id consume the back press:
	 * the default handling only runs when there is no such fragment
	 * or when its isActive() method returns false.
	 */
	@Override
	public void onBackPressed() {
		final Fragment hosted = getSupportFragmentManager().findFragmentById(R.id.fragment);
		GoFragmentListener fragment = hosted instanceof GoFragmentListener ? (GoFragmentListener) hosted : null;
		if(fragment == null || !fragment.isActive()) {
			super.onBackPressed();
		}
	}
}
