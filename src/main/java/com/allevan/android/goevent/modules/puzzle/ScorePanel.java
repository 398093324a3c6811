/*
 * Wraps one score panel layout: it looks up the title and the moves, score and time value views
 * inside the given container and fills the three label views from string resources. Visibility and
 * animation calls go to the container, so the whole panel hides or fades as one view.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.primaverasound.R;

final class ScorePanel {
	ViewGroup container;
	TextView titleView;
	TextView movesView;
	TextView scoreView;
	TextView timeView;

	public ScorePanel(ViewGroup v) {
		container = v;
		StringResources sr = StringResources.getInstance(container
				.getContext());

		// Ids are looked up within this container only, so the panels built from left_score and
		// right_score keep separate views.
		titleView = (TextView) v.findViewById(R.id.title);
		((TextView) v.findViewById(R.id.wording_moves)).setText(sr.getString(8802));
		((TextView) v.findViewById(R.id.wording_score)).setText(sr.getString(8803));
		((TextView) v.findViewById(R.id.wording_time)).setText(sr.getString(8804));
		movesView = (TextView) v.findViewById(R.id.value_moves);
		timeView = (TextView) v.findViewById(R.id.value_time);
		scoreView = (TextView) v.findViewById(R.id.value_score);
	}

	public final TextView getScoreView() {
		return scoreView;
	}

	public final TextView getMovesView() {
		return movesView;
	}

	public final void setVisibility(int i) {
		this.container.setVisibility(i);
	}

	public final void startAnimation(Animation a) {
		this.container.startAnimation(a);
	}

	public final void clearAnimation() {
		this.container.clearAnimation();
	}
};
