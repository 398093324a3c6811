/*
 * Hides the intro fragment's sources panel once its collapse animation ends.
 * HideSourcesClickListener attaches this listener to its shrink animation and passes itself, so
 * the panel is reached through that listener's fragment field.
 */
package com.allevan.android.goevent.modules.recommender;

import android.view.View;
import android.view.animation.Animation;

final class CollapseAnimationListener implements Animation.AnimationListener
{
    private HideSourcesClickListener clickListener;

    CollapseAnimationListener( HideSourcesClickListener clickListener )
    {
        this.clickListener = clickListener;
    }

    @Override
    public final void onAnimationStart( @SuppressWarnings( "unused" ) Animation animation )
    {}

    @Override
    public final void onAnimationRepeat( @SuppressWarnings( "unused" ) Animation animation )
    {}

    @Override
    public final void onAnimationEnd( @SuppressWarnings( "unused" ) Animation animation )
    {
        // INVISIBLE keeps the panel in the layout, so its width and height stay available to the
        // margin calculation in ShowSourcesClickListener.
        clickListener.fragment.sourcesPanel.setVisibility( View.INVISIBLE );
    }
}
