package com.allevan.android.goevent.modules.recommender;

import android.widget.CompoundButton;

/**
 * Listener for the CheckBoxes; the proceed button is enabled
 * while at least one of them is checked
 */
final class SourceCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    private MusicRecommenderIntroFragment frag;

    SourceCheckedListener( MusicRecommenderIntroFragment frag )
    {
        this.frag = frag;
    }

    @Override
    public final void onCheckedChanged( @SuppressWarnings( "unused" ) CompoundButton buttonView, @SuppressWarnings( "unused" ) boolean isChecked )
    {
        // Both boxes are checked on every change, not only the one that changed.
        frag.sourcesButton.setEnabled( frag.favoritesCheckBox.isChecked() || frag.facebookCheckBox.isChecked() );
    }
}
