package com.allevan.android.goevent.root.mobile;

import android.view.View;

import com.allevan.android.primaverasound.R;

/**
 * The What's On button opens its popup, or closes it when it is already open.
 */
final class WhatsOnClickListener implements View.OnClickListener {

	private GOMainMobileActivity activity;

	WhatsOnClickListener(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.popupFrame.isShowing(R.id.popup_whatson)) {
			activity.popupFrame.dismiss();
		} else {
			activity.popupFrame.show(R.id.popup_whatson);
		}
	}
}
