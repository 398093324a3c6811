package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allevan.android.goevent.gcframework.util.StatusBarUtils;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GoeventApplication;
import com.allevan.android.primaverasound.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shows full-screen tutorial overlays on the window's decor view and records in the "goevent"
 * preferences which pages were seen.
 */
public final class TutorialManager {
	private Context context;
	private Map<TutorialPage, TutorialOverlay> tutorialViews;

	// --- Methods

	/**
	 * Provides the TutorialManager held by the application. Any Context instance can be used (Application, Activity etc.)
	 */
	public static TutorialManager getTutorialManager(final Context context) {
		// Assumes the application class is GoeventApplication; any other application class throws
		// ClassCastException.
		return ((GoeventApplication) context.getApplicationContext()).getTutorialManager();
	}

	/**
	 * Resolves a per-language drawable by name. For example, format "tutorial_dismiss_%d" with
	 * language index 2 gives "tutorial_dismiss_2". Returns 0 when no such drawable exists.
	 * Locale.US keeps the digits ASCII.
	 */
	static int getTutorialDrawableId(final Context context, final String format) {
		final int languageIndex = LanguageManager.from(context).getLanguageIndex();
		final String imageResourceName = String.format(Locale.US, format, languageIndex);

		final Resources res = context.getResources();
		final String packageName = context.getPackageName();

		return res.getIdentifier(imageResourceName, "drawable", packageName);
	}

	// --- Methods

	/**
	 * 
	 * @param inflater
	 *            -- The layout inflater
	 * @param tutorial
	 *            -- The tutorial to show
	 * @param container
	 *            -- Container di disegno
	 * @param orientazione
	 *            -- Orientazione schermo
	 * @return il layout inflato con tutti i background e clicklistener impostati
	 */
	public final ViewGroup showTutorial(final LayoutInflater inflater, final TutorialPage tutorial, final View container, final int orientazione) {
		return this.showTutorial(inflater, tutorial, container, orientazione, false);
	}

	/**
	 * 
	 * @param inflater
	 *            -- The layout inflater
	 * @param tutorial
	 *            -- The tutorial to show
	 * @param container
	 *            -- The container of the drawing
	 * @param orientation
	 *            -- Screen orientation
	 * @param forceShow
	 *            -- Forcing show, present the tutorial even if it has been alerady shown
	 * @return the inflated layout with every background and clicklistener set
	 */
	public final ViewGroup showTutorial(final LayoutInflater inflater, final TutorialPage tutorial, final View container, final int orientation, final boolean forceShow) {
		// Forcing bypasses the seen flag. Otherwise a page already marked seen is skipped and null
		// is returned.
		final boolean disabilitato = forceShow ? false : this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE).getBoolean(PreferenceKeys.tutorialDisplayedKey(tutorial), false);
		FrameLayout includedLayout = null;

		if (!disabilitato) {
			// Se una delle vie è soddisfatta mostrare il tutorial

			// recupera il decordView
			if (container == null) {
				// Checked only when the overlay will actually be shown.
				throw new IllegalArgumentException("DecorView cannot be null");
			}
			ViewGroup decorView = StatusBarUtils.getDecorView(container, this.context);

			// Inserire inflate del layout
			final FrameLayout inflated = (FrameLayout) inflater.inflate(R.layout.go_tutorial, decorView, false);

			// Impostare immagine per la X
			final ImageView ivDismiss = (ImageView) inflated.findViewById(R.id.tutorial_dismiss);
			final int dismissDrawableId = TutorialManager.getTutorialDrawableId(this.context, "tutorial_dismiss_%d");
			ivDismiss.setImageResource(dismissDrawableId);

			// impostare immagine di background dipendente dall'orientazione
			if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Landscape always uses the LANDSCAPE page background, whatever page was
				// requested.
				TutorialPage.LANDSCAPE.applyBackground(this.context, inflated);
			} else {
				tutorial.applyBackground(this.context, inflated);
			} // end if

			// inserire in tutorialViews una pagina di tut
			this.tutorialViews.put(tutorial, new TutorialOverlay(this.context, !forceShow && orientation != Configuration.ORIENTATION_LANDSCAPE, tutorial, inflated));

			// Impostare il tag al tuorial
			inflated.setTag(tutorial);
			// The tag lets TutorialDismissListener find the page. The top padding keeps the
			// content below the status bar.
			inflated.setPadding(0, StatusBarUtils.getStatusBarHeight(this.context), 0, 0);
			// Aggiungere lo stesso listener di disabilita come onClick
			inflated.setOnClickListener(new TutorialDismissListener(this));

			// Added to the decor view so the overlay covers the whole window, not just the
			// container.
			decorView.addView(inflated);

			// Mostra l'immagine con una fade_in
			final Animation fadeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
			// Made visible before the fade starts so the animation is drawn.
			inflated.setVisibility(FrameLayout.VISIBLE);
			inflated.startAnimation(fadeAnimation);
			includedLayout = inflated;
		} // end if

		return includedLayout;
	}

	/**
	 * Function to disable the tutorial page if necessary
	 * 
	 * @param tutorial
	 *            the requested tutorial page to hide
	 */
	public final void dismissTutorial(final TutorialPage tutorial) {
		// Removing first makes a second dismiss of the same page a no-op.
		final TutorialOverlay overlay = this.tutorialViews.remove(tutorial);

		if (overlay != null) {
			final View overlayContainer = overlay.getView();
			// Detached so further taps on the fading view do not dismiss again.
			overlayContainer.setOnClickListener(null);

			// Only true when the overlay was shown unforced and not in landscape, so a forced or
			// landscape showing does not suppress later ones.
			if (overlay != null && overlay.isMarkSeenOnDismiss()) {
				// segna il tutorial come done
				final Context overlayContext = overlay.getContext();
				// commit writes synchronously, so the flag is stored before the method returns.
				overlayContext.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putBoolean(PreferenceKeys.tutorialDisplayedKey(overlay.getTutorial()), true).commit();
			} // end if

			// nascondere con fade
			final Animation fadeAnimation = AnimationUtils.loadAnimation(overlay.getContext(), R.anim.fade_out);
			overlayContainer.setVisibility(View.GONE);
			overlayContainer.startAnimation(fadeAnimation);
		} // end if
	}

	// --- Constructor

	public TutorialManager(final Context context) {
		super();
		// Keyed by page: showing a page again replaces the tracked overlay, and dismiss acts only
		// on the latest one.
		this.tutorialViews = new HashMap<TutorialPage, TutorialOverlay>();
		// Application context, so the manager kept by the application does not hold an Activity.
		this.context = context.getApplicationContext();
	} // end construcor
}
