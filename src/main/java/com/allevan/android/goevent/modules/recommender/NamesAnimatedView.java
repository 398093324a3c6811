/*
 * Eight stacked rows alternate between compared names on even rows and source names on odd rows,
 * all starting invisible. setSourceNames and setComparedNames pack a list of names into four line
 * texts that fit the view's width, then schedule a NameAnimationRunnable for each row of that half
 * at a random delay. The line texts and the started flags are saved in a Bundle, so a rebuilt view
 * reruns the same animations.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.primaverasound.R;

import java.util.LinkedList;
import java.util.List;

public class NamesAnimatedView extends LinearLayout {
	
	/**
	 * An even index holds compared names and an odd index holds source names; lineTexts uses the
	 * same indexing.
	 */
	TextView[] nameViews = new TextView[4 * 2];
	String[] lineTexts = new String[4 * 2];
	
	private boolean comparedAnimStarted = false;
	private boolean sourceAnimStarted = false;
	
	public NamesAnimatedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setOrientation(LinearLayout.VERTICAL);
		
		this.initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		for (int i = 0; i < lineTexts.length; ++i) {
			TextView view;
			
			if (i % 2 == 1) {
				view = (TextView) inflater.inflate(R.layout.music_recommender_source_name, this, false);
			} else {
				view = (TextView) inflater.inflate(R.layout.music_recommender_compared_name, this, false);
			}
			
			view.setVisibility(View.INVISIBLE);
			
			nameViews[i] = view;
			
			LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
			// Equal weights split the vertical space evenly across the eight rows.
			layoutParams.weight = 1.0f;
			
			this.addView(view);
		}
	}
	
	public final void setSourceNames(List<String> names) {
		fillNames(1, names);
		this.sourceAnimStarted = true;
	}
	
	public final void setComparedNames(List<String> names) {
		fillNames(0, names);
		this.comparedAnimStarted = true;
	}
	
	/**
	 * indexBase 0 fills the compared rows and 1 fills the source rows. An empty or null list
	 * leaves the texts and the started flag's effect unchanged apart from the flag set by the
	 * caller.
	 */
	private void fillNames(int indexBase, List<String> names) {
		if (names == null || names.isEmpty())
			return;
		
		LinkedList<String> remainingNames = new LinkedList<String>(names);
		
		TextPaint paint = nameViews[indexBase].getPaint();
		
		// Ten spaces separate names on a line, and their measured width is counted in each fit
		// check.
		float spacerWidth = paint.measureText("          ");
		// Row 0's width is used for both halves. Before layout it is 0, so each line then takes
		// only its first name.
		float totalWidth = nameViews[0].getWidth();
		final int namesPerLine = 4;
		
		StringBuilder[] builders = new StringBuilder[namesPerLine];
		for (int i = 0; i < builders.length; ++i) {
			builders[i] = new StringBuilder();
		}
		float[] builderTextWidth = new float[namesPerLine];
		
		boolean modified;
		do {
			modified = false;
			// Each pass offers the next name to every line in turn. An empty line always takes it,
			// even if it is too wide; a non-empty line takes it only if it still fits. The loop
			// ends when a full pass places nothing, and any names left over are not shown. For
			// example, with width 300 and spacer 40, a line of width 100 takes a name of 150 (290)
			// but not one of 170 (310).
			for (int i = 0; i < builders.length && !remainingNames.isEmpty(); ++i) {
				if (builders[i].length() == 0) {
					String name = remainingNames.removeFirst();
					// Names are uppercased in the app language's locale and measured in that form.
					name = name.toUpperCase(LanguageManager.from(getContext()).getLocale());
					builders[i].append(name);
					
					builderTextWidth[i] = paint.measureText(name);
					modified = true;
				} else {
					String name = remainingNames.getFirst();
					name = name.toUpperCase(LanguageManager.from(getContext()).getLocale());
					
					float width = paint.measureText(name);
					
					if (width + builderTextWidth[i] + spacerWidth < totalWidth) {
						remainingNames.removeFirst();
						
						builders[i].append("          ").append(name);
						
						builderTextWidth[i] = width + spacerWidth + builderTextWidth[i];
						
						modified = true;
					}
				}
			}
		} while (modified);
		
		for (int i = indexBase; i < nameViews.length; i += 2) {
			lineTexts[i] = builders[(i - indexBase) / 2].toString();
		}
		
		this.scheduleAnimation(indexBase);
	}
	
	private void scheduleAnimation(int indexBase) {
		final int initialDelay = 500;
		
		for (int i = indexBase; i < nameViews.length; i += 2) {
			// The delay is 500 ms plus a random whole number from 0 to 9 times 200 ms, so from 500
			// to 2300 ms.
			postDelayed(new NameAnimationRunnable(this, i, indexBase), initialDelay + Math.round(Math.floor(Math.random() * 10)) * 200);
		}
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		// The superclass state is discarded; only the Bundle with the texts and flags is returned.
		super.onSaveInstanceState();
		
		Bundle bundle = new Bundle();
		bundle.putStringArray("linseText", this.lineTexts);
		// Each flag is stored under the other's key and read back the same way in
		// onRestoreInstanceState, so both return to their own fields.
		bundle.putBoolean("sourceAnimStarted", this.comparedAnimStarted);
		bundle.putBoolean("comparedAnimStarted", this.sourceAnimStarted);
		
		return bundle;
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The Bundle is not the superclass's saved state, so an empty state is passed up instead;
		// View rejects a state of any other type.
		super.onRestoreInstanceState(View.BaseSavedState.EMPTY_STATE);
		
		Bundle bundle = (Bundle) state;
		this.lineTexts = bundle.getStringArray("linseText");
		this.comparedAnimStarted = bundle.getBoolean("sourceAnimStarted");
		this.sourceAnimStarted = bundle.getBoolean("comparedAnimStarted");
		
		// Rows are refilled by rerunning the animations for each half that had started.
		if (this.comparedAnimStarted)
			this.scheduleAnimation(0);
		
		if (this.sourceAnimStarted)
			this.scheduleAnimation(1);
	}
}
