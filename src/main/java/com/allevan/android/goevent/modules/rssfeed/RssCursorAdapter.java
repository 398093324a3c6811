/*
 * Binds rows of the RSS cursor into list rows inflated from R.layout.rss_list_item. newView
 * inflates a row once, caches its child views in an RssItemViewHolder stored as the view's tag,
 * and hides the image view. bindView then reads fixed column indexes into those cached views: 1
 * title, 2 subtitle, 3 for the image view, 7 header flag, 8 date and 9 background flag. It reuses
 * the holder's char buffers for title and subtitle instead of allocating strings.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.primaverasound.R;

import greendroid.widget.AsyncImageView;

final class RssCursorAdapter extends android.support.v4.widget.CursorAdapter {

	/**
	 * Supplies the activity context and resources; the adapter starts with a null cursor, so it
	 * shows no rows until a cursor is supplied.
	 */
	private RssListFragment 			fragment;
	
	public RssCursorAdapter(RssListFragment fragment, Context context) {
		super(context, null, false);
		this.fragment 					= fragment;
	}
	
    @Override
    public final void bindView(View view, Context context, Cursor cursor) {

        // The tag is the holder set in newView, which CursorAdapter calls before bindView for any
        // view it is not recycling.
        RssItemViewHolder rssItemViewHolder 	= (RssItemViewHolder) view.getTag();

        rssItemViewHolder.headerView.setVisibility(cursor.getInt(7) == 1 ? View.VISIBLE : View.GONE);

        CharArrayBuffer titleBuffer 			= rssItemViewHolder.titleBuffer;
        cursor.copyStringToBuffer(1, titleBuffer);
        rssItemViewHolder.titleView.setText(titleBuffer.data, 0, titleBuffer.sizeCopied);
        
        CharArrayBuffer subtitleBuffer 			= rssItemViewHolder.subtitleBuffer;
        cursor.copyStringToBuffer(2, subtitleBuffer);
        rssItemViewHolder.subtitleView.setText(subtitleBuffer.data, 0, subtitleBuffer.sizeCopied);
        
        // A date column that does not parse sets the text to null, clearing any value left by a
        // recycled row; the parse runs twice, once for the test and once for the value.
        rssItemViewHolder.dateView.setText(
        		DateParser.parse(cursor.getString(8)) == null ? null :
        			DateUtils.format(fragment.getActivity().getApplicationContext(), DateFormat.dMMM, 
        					DateParser.parse(cursor.getString(8))));
        rssItemViewHolder.imageView.a(cursor.getString(3));
        
        // A zero in column 9 gives the even-row selector; any other value gives the
        // rss_selector_major background.
        view.setBackgroundResource(cursor.getInt(9) == 0 ? R.drawable.list_selector_even : R.drawable.rss_selector_major);      
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        final LayoutInflater inflater 			= LayoutInflater.from(fragment.getActivity().getApplicationContext());
        final View view                      	= inflater.inflate(R.layout.rss_list_item, parent, false);

        final RssItemViewHolder rssItemViewHolder = new RssItemViewHolder();
        rssItemViewHolder.headerView		 	= view.findViewById(R.id.header);

        // The header background is the stream_broken bitmap tiled in mirror mode on both axes, so
        // it fills headers of any size.
        BitmapDrawable bd 						= (BitmapDrawable) this.fragment.getResources().getDrawable(R.drawable.stream_broken);
        bd.setTileModeXY(Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        rssItemViewHolder.headerView.setBackgroundDrawable(bd);

        rssItemViewHolder.titleView          	= (TextView) view.findViewById(R.id.title);
        rssItemViewHolder.subtitleView         	= (TextView) view.findViewById(R.id.subtitle);
        rssItemViewHolder.dateView           	= (TextView) view.findViewById(R.id.date);
        rssItemViewHolder.imageView        		= (AsyncImageView) view.findViewById(R.id.image);
        // Starts hidden; bindView does not change this visibility itself.
        rssItemViewHolder.imageView.setVisibility(View.GONE);
        
        view.setTag(rssItemViewHolder);

        return view;
    }

}
