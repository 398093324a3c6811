package com.allevan.android.goevent.goframework.app;

import android.view.View;

/**
 * Dismisses the page that showTutorial stored in the clicked view's tag. Views without a tag are
 * ignored.
 */
final class TutorialDismissListener implements View.OnClickListener {
	private TutorialManager manager;

	// --- Metodi

	@Override
	public final void onClick(final View view) {
		// viene passato un identificativo del layout, posso quindi fare il casting e prendere il tag
		final TutorialPage tutorial = (TutorialPage) view.getTag();

		if (tutorial != null) {
			this.manager.dismissTutorial(tutorial);
		} // end if

	}

	// --- Costruttori

	TutorialDismissListener(final TutorialManager manager) {
		super();
		this.manager = manager;
	}
}
