package com.allevan.android.goevent.goframework.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps that can share an intent, plus the app's own targets added with add, less the apps
 * left out with add(PackageFilter) or not kept by the filter.
 */
public class ShareTargets {

	/**
	 * One entry of the share list.
	 */
	public static final class Target {
		public final CharSequence label;
		public final Drawable icon;
		public final IntentOverride intentFactory;

		Target(CharSequence label, Drawable icon, IntentOverride intentFactory) {
			this.label = label;
			this.icon = icon;
			this.intentFactory = intentFactory;
		}
	}

	private final Context context;
	private final Intent intent;
	private final List<Target> extraTargets = new ArrayList<Target>();
	private final Set<String> excluded = new HashSet<String>();
	private ShareTargetFilter filter;

	public ShareTargets(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	public void setFilter(ShareTargetFilter filter) {
		this.filter = filter;
	}

	/**
	 * Adds a target of the app's own, shown before the other apps.
	 */
	public void add(Target target) {
		extraTargets.add(target);
	}

	public void add(PackageFilter packageFilter) {
		excluded.add(packageFilter.packageName);
	}

	public int getCount() {
		return getTargets().size();
	}

	/**
	 * @return the first target, or null when there is none
	 */
	public Target getFirstTarget() {
		final List<Target> targets = getTargets();
		return targets.isEmpty() ? null : targets.get(0);
	}

	/**
	 * The targets as they are now: apps may have been installed or removed since last time.
	 */
	private List<Target> getTargets() {
		final List<Target> targets = new ArrayList<Target>(extraTargets);
		final PackageManager pm = context.getPackageManager();
		for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
			final String packageName = info.activityInfo.packageName;
			if (excluded.contains(packageName) || (filter != null && !filter.accept(packageName))) {
				continue;
			}
			targets.add(new Target(info.loadLabel(pm), info.loadIcon(pm),
					new IntentOverride(new android.content.ComponentName(packageName, info.activityInfo.name))));
		}
		return targets;
	}

	/**
	 * A list of the targets; choosing one starts it.
	 */
	public Dialog createDialog(final Context dialogContext) {
		final List<Target> targets = getTargets();
		final int padding = dialogContext.getResources().getDimensionPixelSize(R.dimen.share_target_padding);
		final ArrayAdapter<Target> adapter = new ArrayAdapter<Target>(dialogContext, android.R.layout.simple_list_item_1,
				android.R.id.text1, targets) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final TextView view = (TextView) super.getView(position, convertView, parent);
				final Target target = getItem(position);
				view.setText(target.label);
				if (target.icon != null) {
					target.icon.setBounds(0, 0, padding * 4, padding * 4);
				}
				view.setCompoundDrawables(target.icon, null, null, null);
				view.setCompoundDrawablePadding(padding);
				return view;
			}
		};
		return new AlertDialog.Builder(dialogContext)
				.setTitle(StringResources.getInstance(dialogContext).getString(114))
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogContext.startActivity(targets.get(which).intentFactory.createIntent(intent));
					}
				})
				.create();
	}
}
