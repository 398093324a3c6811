/*
 * Reveals one name line of a NamesAnimatedView with a sliding animation. Each run makes the view
 * at the stored index visible and fills it from the matching text entry. Alignment and slide
 * direction come from direction. Because it touches views, it has to run on the UI thread.
 */
package com.allevan.android.goevent.modules.recommender;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.allevan.android.primaverasound.R;

final class NameAnimationRunnable implements Runnable
{
    private int startIndex;
    private int direction;
    private int currentIndex;
    private NamesAnimatedView namesView;

    NameAnimationRunnable( NamesAnimatedView namesView, int startIndex, int direction )
    {
        this.namesView = namesView;
        this.startIndex = startIndex;
        this.direction = direction;
        // currentIndex starts at startIndex and is never changed here, so repeated runs show the
        // same line; it must be a valid index into both arrays of namesView.
        currentIndex = this.startIndex;
    }

    @Override
    public final void run()
    {
        TextView nameView = namesView.nameViews[currentIndex];
        nameView.setVisibility( View.VISIBLE );
        nameView.setText( namesView.lineTexts[currentIndex] );
        // Direction 0 right-aligns the text and slides it right to left; any other value
        // left-aligns it and slides it left to right.
        nameView.setGravity( ( direction == 0 ) ? Gravity.RIGHT : Gravity.LEFT );
        nameView.startAnimation( AnimationUtils.loadAnimation( namesView.getContext(), ( direction == 0 ) ? R.anim.pass_right_to_left : R.anim.pass_left_to_right ) );
    }
}
