// Stands in for the SlidingMenu library's activity helper (a fork): holds the activity's SlidingMenu and handles the back key while a menu is open.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.view.KeyEvent;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {

    private final SlidingMenu slidingMenu;
    private Runnable backButtonHandler;

    SlidingActivityHelper(Activity activity) {
        slidingMenu = new SlidingMenu(activity);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * Run when back is pressed while the left menu is open, instead of closing the menu; the back
     * press then goes on to the activity. Null restores the closing.
     */
    public void setBackButtonHandler(Runnable handler) {
        backButtonHandler = handler;
    }

    /** Returns true when the back press was used to close an open menu. */
    boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (slidingMenu.isMenuShowing() && backButtonHandler != null) {
            backButtonHandler.run();
            return false;
        }
        if (slidingMenu.isMenuShowing() || slidingMenu.isSecondaryMenuShowing()) {
            slidingMenu.showContent(true);
            return true;
        }
        return false;
    }
}
