// Stands in for the SlidingMenu library's SlidingFragmentActivity (a fork, on ActionBarSherlock): its content view sits in a SlidingMenu above the behind views.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

    private SlidingActivityHelper slidingHelper;

    public SlidingActivityHelper getSlidingHelper() {
        if (slidingHelper == null) {
            slidingHelper = new SlidingActivityHelper(this);
        }
        return slidingHelper;
    }

    public SlidingMenu getSlidingMenu() {
        return getSlidingHelper().getSlidingMenu();
    }

    /** Sets the left menu. */
    public void setBehindContentView(int layout) {
        getSlidingMenu().setMenu(getLayoutInflater().inflate(layout, null));
    }

    @Override
    public void setContentView(int layout) {
        setContentView(getLayoutInflater().inflate(layout, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    /**
     * The params are ignored here, and the content always fills the SlidingMenu. The SlidingMenu
     * library's class passes the params on with the view instead.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getSlidingMenu().setContent(view);
        super.setContentView(getSlidingMenu(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return getSlidingHelper().onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }
}
