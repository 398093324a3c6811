package com.allevan.android.goevent.root.mobile;

import android.content.Intent;
import android.util.Log;

import com.allevan.android.goevent.intents.Destination;
import com.allevan.android.goevent.intents.UriRouter;

/**
 * Helper class to simplify navigation actions from the LeftSlideMenu
 */
public final class FeatureNavigator {
	
	private GOMainMobileActivity activity;
	
	FeatureNavigator(GOMainMobileActivity new_activity) {
		activity = new_activity;
	}
	
    /**
     * Open a specified application feature
     * @param feature The unique identifier of the feature to open
     */
    public final void openFeature(String feature)
    {
        // Features without a fragment open as an activity. A request-code extra takes priority,
        // and "switch" uses a fixed code.
        try
        {
        	Destination fragment = UriRouter.resolveDestination(activity.getApplicationContext(), feature);
        	if (fragment == null)
        	{            		
        		Intent intentAction = UriRouter.resolveIntent(activity, feature);
        		
        		if (intentAction.hasExtra("com.allevan.android.goevent.extra.REQUEST_CODE"))
        			activity.startActivityForResult(intentAction, intentAction.getIntExtra("com.allevan.android.goevent.extra.REQUEST_CODE", 0));
        		else if ("switch".equalsIgnoreCase(feature))
        			activity.startActivityForResult(intentAction, 273);
        		else
        			activity.startActivity(intentAction);
        	}
        	else
        	{
        		// If the destination is already shown, the menu is only toggled. Otherwise the fragment
        		// is loaded, the menu is closed if showing, and the popup frame is told. Errors
        		// are logged, never thrown.
        		if (GOMainMobileActivity.isCurrentDestination(activity, fragment))
        			activity.getSlidingMenu().toggle();
        		else
        		{
        			GOMainMobileActivity.openDestination(activity, fragment);        		
	            	if (activity.getSlidingMenu().isMenuShowing())
	        			activity.getSlidingMenu().toggle();	        		
			        activity.popupFrame.onFeatureChanged();
        		}
        	}
        }
        catch (Exception ex)
        {
            Log.e(GOMainMobileActivity.logTag, "Error loading feature fragment", ex);
        }
	
	}
}
