package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.view.View;

import java.util.Locale;

/**
 * The tutorial overlays. Each shows the drawable tutorial_<page>_<language index>, e.g.
 * tutorial_favorite_1.
 */
public enum TutorialPage {
	LANDSCAPE, AR, FAVORITE, CALENDAR_DISCRETE, CALENDAR_CONTINUOUS_X, CALENDAR_CONTINUOUS_Y, MAP_ANNOTATION;

	/** Sets the page's image, in the current language, as the view's background. */
	public final void applyBackground(final Context context, final View view) {
		final int drawableId = TutorialManager.getTutorialDrawableId(context, "tutorial_" + name().toLowerCase(Locale.US) + "_%d");
		view.setBackgroundResource(drawableId);
	}
}
