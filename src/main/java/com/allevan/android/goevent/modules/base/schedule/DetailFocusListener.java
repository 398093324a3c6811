package com.allevan.android.goevent.modules.base.schedule;

import android.view.View;

final class DetailFocusListener implements View.OnFocusChangeListener
{
	private DetailFragment detailFragment;

	/*
	 * Forwards focus gains on a tab to the fragment's tab click listener.
	 */
	DetailFocusListener(DetailFragment fragment)
	{
		this.detailFragment = fragment;
	}
	
    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        // Losing focus is ignored, so the selected tab stays until another tab gains focus or is
        // clicked.
        if (hasFocus) 
        {
        	detailFragment.tabClickListener.onClick(v);
        }
    }
	
}
