package com.allevan.android.goevent.goframework.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.actionbarsherlock.view.ActionProvider;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.primaverasound.R;

/**
 * Share button for an action bar or a toolbar: a tap lists the share targets, and the share is
 * recorded under the action's name and the screen it was made from.
 */
public class ShareAction extends ActionProvider implements View.OnClickListener {

	private final Context context;
	private final String name;
	private final String screen;
	private ShareTargets targets;

	public ShareAction(Context context, String name, String screen) {
		super(context);
		this.context = context;
		this.name = name;
		this.screen = screen;
	}

	/**
	 * @param intent the shared intent, the one the targets were made for
	 */
	public void setTargets(Intent intent, ShareTargets targets) {
		this.targets = targets;
	}

	@Override
	public View onCreateActionView() {
		final ImageButton button = new ImageButton(context);
		button.setId(R.id.action_bar_share);
		button.setImageResource(R.drawable.ic_action_bar_share);
		button.setBackgroundResource(R.drawable.toolbar_item_background);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.getInstance(context).trackEvent("share", name, screen);
		targets.createDialog(v.getContext()).show();
	}
}
