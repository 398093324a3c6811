/*
 * Builds one clickable title view per pager page inside a horizontal strip and keeps the selected
 * title in step with the pager both ways: taps call setCurrentItem, and the pager's onPageSelected
 * calls selectTab. setViewPager must be called before any tap or setCurrentItem, since both use
 * the pager field.
 */
package com.allevan.android.goevent.gcframework.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.primaverasound.R;

/**
 * Strip of tab titles above a ViewPager: a tap on a title shows its page, and the title of the
 * shown page is selected. The pager's page changes are passed on to the listener set with
 * setOnPageChangeListener.
 */
public class TabIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private final LinearLayout tabs;

	private ViewPager pager;

	private ViewPager.OnPageChangeListener listener;

	public TabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		setBackgroundResource(R.color.tab_background);
		tabs = new LinearLayout(context);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		// This takes the pager's single listener slot, which is why other listeners are set on
		// this view and receive forwarded calls.
		pager.setOnPageChangeListener(this);
		tabs.removeAllViews();
		final PagerAdapter adapter = pager.getAdapter();
		// A pager without an adapter gets an empty strip.
		final int count = adapter != null ? adapter.getCount() : 0;
		final int padding = getResources().getDimensionPixelSize(R.dimen.tab_padding);
		for (int i = 0; i < count; i++) {
			final TextView tab = new TextView(getContext());
			// A TitleProvider's getTitle wins over the adapter's own getPageTitle.
			tab.setText(adapter instanceof TitleProvider ? ((TitleProvider) adapter).getTitle(i) : adapter.getPageTitle(i));
			tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setPadding(padding, padding, padding, padding);
			tab.setBackgroundResource(R.drawable.tab_background);
			// The page index is stored as the tag; onClick reads it back.
			tab.setTag(i);
			tab.setOnClickListener(this);
			// Weight 1 splits any width left over in the filled viewport evenly among the tabs.
			tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}
		selectTab(pager.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int position) {
		pager.setCurrentItem(position);
		// Selecting here as well keeps the strip right whether or not the pager reports the
		// change.
		selectTab(position);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == position);
		}
		final View selected = tabs.getChildAt(position);
		if (selected != null) {
			// Scrolls so the selected tab sits centred: a tab at left 300, 100 wide, in a 400-wide
			// strip gives 300 - (400 - 100) / 2 = 150.
			smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
		}
	}

	@Override
	public void onClick(View v) {
		setCurrentItem((Integer) v.getTag());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
