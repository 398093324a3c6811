/*
 * Binds each GOAudioTrackItem to a GOItemView row in a track list, reusing recycled rows through a
 * TrackViewHolder kept in the view tag. Each row shows the title, subtitle and second subtitle, an
 * alternating background, and on the left either its 1-based position or the playindicator icon.
 * The row whose track popup.audioController reports as current gets the selected text styles.
 */
package com.allevan.android.goevent.modules.base.audio.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.drawable.ResourceDrawable;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;
import com.allevan.android.primaverasound.R;

import java.util.List;

final class TrackListAdapter extends ArrayAdapter<GOAudioTrackItem>
{
	// Members
	private AudioPlayerFragment popup;
	
	/**
	 * Constructor.
	 */
	public TrackListAdapter(AudioPlayerFragment popup, Context context, List<GOAudioTrackItem> tracks)
	{
		// Layout resource 0 is passed because getView builds its rows in code.
		super(context, 0, tracks);
		this.popup = popup;
	}
	
	@Override
	public final View getView (int position, View convertView,
			ViewGroup parent) 
	{
		Context context = getContext();
		GOItemView item = (GOItemView)convertView;
		// Only new rows get a holder and a right-hand TextView. A recycled convertView must
		// therefore be a GOItemView built here, because its tag is read back as a TrackViewHolder
		// and its right view is cast to TextView.
		if (item == null)
		{
			// Create a new View and its ViewHolder
			item = new GOItemView(context, null, R.attr.goeventAudioPlayerItemViewStyle);
			TrackViewHolder holder = new TrackViewHolder();
			holder.counter = new TextView(context, null, R.style.Goevent_Widget_AudioPlayerItemView_Counter);
			holder.icon = new ImageView(context);
			holder.icon.setImageDrawable(new ResourceDrawable(context.getResources(), R.drawable.audioplayer_trackszone_playindicator));
			item.setRightView(new TextView(context));
			item.setTag(holder);
		}

		TrackViewHolder holder = (TrackViewHolder)item.getTag();
		
		// Fill content for this view
		GOAudioTrackItem track = getItem(position);
		item.getTitleView();
		item.setTitle(track.getTitle());
		item.getSubtitleView();
		item.setSubtitle(track.getSubtitle());
		((TextView)item.getRightView()).setText(track.getSecondSubtitle());

		// Styling
		item.setAlternateBackground(position);
		
		// Number (or playing icon)
		if (popup.audioController.isCurrentTrack(track))
		{
			int state = popup.audioController.getPlaybackState();
			
			item.getTitleView().setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem_Selected_Bold);
			item.getSubtitleView().setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem_Selected);
			((TextView)item.getRightView()).setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem_Selected);
			
			// States 1 and 2 from audioController put the icon on the left; any other state keeps
			// the number, drawn in the selected style.
			if (state == 1 || state == 2)
			{
				item.setLeftView(holder.icon);			
			}
			else
			{
				holder.counter.setText(Integer.toString(position + 1));
				holder.counter.setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem_Selected);
				item.setLeftView(holder.counter);
			}
		}
		else
		{
			// Both branches set every style and the left view because rows are recycled. Otherwise
			// a row last used for the current track would keep the selected look or the icon;
			// position 0 shows 1.
			item.getTitleView().setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem);
			item.getSubtitleView().setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem);
			((TextView)item.getRightView()).setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem);
			
			holder.counter.setText(Integer.toString(position + 1));
			holder.counter.setTextAppearance(context, R.style.TextAppearance_AudioPlayerFull_CellItem);
			item.setLeftView(holder.counter);
		}

		return item;
	}
}
