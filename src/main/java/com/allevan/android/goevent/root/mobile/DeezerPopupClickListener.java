package com.allevan.android.goevent.root.mobile;

import android.view.View;
import android.widget.PopupWindow;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;

/**
 * Closes the Deezer popup when it is tapped, and records the tap with analytics.
 */
final class DeezerPopupClickListener implements View.OnClickListener {

	private GOMainMobileActivity activity;
	private PopupWindow popupWindow;

	DeezerPopupClickListener(GOMainMobileActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onClick(View v) {
		popupWindow.dismiss();
		AnalyticsTracker.getInstance(activity).trackEvent("partner", "deezer", "/click/popup_30sec");
	}
}
