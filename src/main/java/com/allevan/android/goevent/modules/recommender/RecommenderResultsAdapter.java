/*
 * Binds each recommender result row to a GOItemView, marking it as a perfect match or a
 * recommendation. The cursor arrives later through swapCursor from
 * MusicRecommenderResultsFragment, whose match and recommendation counts title the section
 * headers, so those counts must be set before rows bind. bindView also fills the row's ResultTag,
 * which the fragment reads when a row is tapped.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.c;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;
import com.allevan.android.primaverasound.R;

final class RecommenderResultsAdapter extends CursorAdapter
{
    private MusicRecommenderResultsFragment frag;

    private String referencePrefix;

    private Drawable matchBand;
    private Drawable recommendationBand;

    public RecommenderResultsAdapter( MusicRecommenderResultsFragment frag, Context context )
    {
        // Starts with no cursor and no auto-requery; the fragment's loader supplies and replaces
        // cursors.
        super( context, null, false );
        this.frag = frag;

        StringResources r = StringResources.getInstance( context );
        referencePrefix = r.getString( 9115 );

        // mutate gives each band its own drawable state, so the two color filters below don't tint
        // each other through the shared resource.
        matchBand = frag.getResources().getDrawable( R.drawable.right_band ).mutate();
        matchBand.setColorFilter( frag.getResources().getColor( R.color.mr_list_header_match_background ), PorterDuff.Mode.SRC_ATOP );

        recommendationBand = frag.getResources().getDrawable( R.drawable.right_band ).mutate();
        recommendationBand.setColorFilter( frag.getResources().getColor( R.color.mr_list_header_recommendation_background ), PorterDuff.Mode.SRC_ATOP );
    }


    @Override
    public final View newView( Context context, @SuppressWarnings( "unused" ) Cursor cursor, @SuppressWarnings( "unused" ) ViewGroup parent )
    {
        GOItemView view = new GOItemView( context );
        // One tag per view, which is overwritten each time a recycled view is rebound.
        view.setTag( new ResultTag() );

        return view;
    }


    @Override
    public final void bindView( final View view, Context context, Cursor cursor )
    {
        GOItemView baseView = ( GOItemView ) view;
        ResultTag tag = ( ResultTag ) baseView.getTag();

        tag.eventId = c.getInt( cursor, "_id" );
        tag.eventType = c.getInt( cursor, "Type" );

        baseView.setTitle( c.getString( cursor, "Title" ) );

        int isPerfectMatch = c.getInt( cursor, "PerfectMatch" );

        // Only recommendations get a subtitle: the prefix plus the ReferencedBy text. Matches
        // clear it, because the view may be recycled from a recommendation row.
        if( isPerfectMatch == 0 )
        {
            baseView.setSubtitle( referencePrefix + c.getString( cursor, "ReferencedBy" ) );
        }
        else
        {
            baseView.setSubtitle( null );
        }

        ImageManager.from( context ).loadDefaultImage( baseView.getImageView(), tag.eventType, tag.eventId );

        // display header according to the current section
        boolean previousHead = false;
        // A header starts a section on the first row, or where PerfectMatch differs from the
        // previous row. For example, values 1,1,0 put headers on positions 0 and 2.
        if( cursor.getPosition() == 0 )
        {
            previousHead = true;
        }
        else
        {
            int previousIsPerfectMatch = c.getInt( cursor, "PerfectMatch" );
            // Steps back to compare, then forward again, so the cursor is left on the row being
            // bound.
            cursor.moveToPrevious();
            previousHead = previousIsPerfectMatch != c.getInt( cursor, "PerfectMatch" );
            cursor.moveToNext();
        }

        if( previousHead )
        {
            Context appContext = frag.getActivity().getApplicationContext();
            StringResources res = StringResources.getInstance( appContext );

            if( isPerfectMatch == 0 )
            {
                // Recommendation header titled with the count stored by the fragment's
                // onLoadFinished; the match branch below uses matchCount the same way.
                String title = res.getQuantityString( 20022, frag.recommendationCount, frag.recommendationCount );
                baseView.setHeader( title );

                baseView.getHeaderView().setBackgroundResource( R.color.mr_list_header_recommendation_background );
                baseView.getHeaderView().setTextAppearance( frag.getActivity().getApplicationContext(), R.style.TextAppearance_ListItem_Header_MR_Recommendation );
            }
            else
            {
                String title = res.getQuantityString( 20021, frag.matchCount, frag.matchCount );
                baseView.setHeader( title );
                baseView.getHeaderView().setBackgroundResource( R.color.mr_list_header_match_background );
                baseView.getHeaderView().setTextAppearance( frag.getActivity().getApplicationContext(), R.style.TextAppearance_ListItem_Header_MR_Match );
            }
        }
        else
        {
            // Clears any header that a recycled view may still carry.
            baseView.setHeader( "" );
        }

        if( isPerfectMatch == 0 )
        {
            baseView.setAccessoryBackground( recommendationBand );
        }
        else
        {
            baseView.setAccessoryBackground( matchBand );
        }

        // The position drives the alternating row background.
        baseView.setAlternateBackground( cursor.getPosition() );
    }

}
