/*
 * Holds one shown tutorial view with its page, context and a flag saying whether dismissing it
 * records the page as seen. TutorialManager stores these keyed by page and reads them back in
 * dismissTutorial.
 */
package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.view.View;

final class TutorialOverlay {
	private Context context;
	/**
	 * False when the page was force-shown or shown in landscape, so those dismissals leave the
	 * seen preference unchanged.
	 */
	private boolean markSeenOnDismiss;
	private TutorialPage tutorial;
	private View view;

	// --- Getter

	public final Context getContext() {
		return this.context;
	}

	public final TutorialPage getTutorial() {
		return this.tutorial;
	}

	public final boolean isMarkSeenOnDismiss() {
		return this.markSeenOnDismiss;
	}

	public final View getView() {
		return this.view;
	}

	// --- Constructor

	public TutorialOverlay(final Context context, final boolean markSeenOnDismiss, final TutorialPage tutorial, final View view) {
		super();
		this.context = context;
		this.markSeenOnDismiss = markSeenOnDismiss;
		this.tutorial = tutorial;
		this.view = view;
	}
}
