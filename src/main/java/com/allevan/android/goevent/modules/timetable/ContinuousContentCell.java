/*
 * A timetable content cell that shows a title, a subtitle and an optional thumbnail. bindViews
 * must run first: it finds the child views and sizes the image to the shared cellSize. setContent
 * then fills the texts and marks a pending bind, and the next measure pass decides whether the
 * image fits and loads it.
 */
package com.allevan.android.goevent.modules.timetable;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.primaverasound.R;

import greendroid.widget.AsyncImageView;

public class ContinuousContentCell extends LinearLayout
{
	/**
	 * Static and set from the calendar style, so every cell uses the same image size.
	 */
	public static Point cellSize = new Point();
	private AsyncImageView imageView;
	private TextView titleView;
	private TextView textView;
	private boolean pendingBind;
	private TimetableEntry content;

	public ContinuousContentCell(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final void bindViews()
	{
		pendingBind = false;

		titleView = (TextView) findViewById(R.id.cal_continuous_content_title);
		textView = (TextView) findViewById(R.id.cal_continuous_content_text);
		imageView = (AsyncImageView) findViewById(R.id.cal_continuous_content_image);
		imageView.a(getResources().getInteger(R.integer.image_density));

		final ViewGroup.LayoutParams layout = imageView.getLayoutParams();
		layout.width = cellSize.x;
		layout.height = cellSize.y;

	}

	public final void setContent(final TimetableEntry content)
	{
		titleView.setText(content.title);
		titleView.setSingleLine(false);

		textView.setText(content.subtitle);
		textView.setSingleLine(false);

		this.content = content;

		pendingBind = true;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The image decision is made once per setContent. Clearing pendingBind afterwards stops
		// later passes from reloading the image.
		if (pendingBind && getMeasuredHeight() < 10000)
		{
			final int remainingHeight = getMeasuredHeight() - titleView.getMeasuredHeight()
					- textView.getMeasuredHeight();
			// The image shows only if both its width and its height fit next to the measured text.
			if (remainingHeight < cellSize.y || getMeasuredWidth() < cellSize.x)
			{
				imageView.setVisibility(View.GONE);
				if (remainingHeight <= 0)
				{
					/* The image is hidden and the text still does not fit:
					 * fall back to single lines. */
					titleView.setSingleLine();
					textView.setSingleLine();
				}
			}
			else
			{
				imageView.setVisibility(View.VISIBLE);
				// Only tracks 0 and 2 load a thumbnail; for other tracks the image is shown
				// without a new load.
				switch (content.track)
				{
				case 0:
					ImageManager.from(getContext()).loadEventThumbnail(imageView, content.slot);
					break;
				case 2:
					ImageManager.from(getContext()).loadParticipantThumbnail(imageView, content.slot);
					break;
				}
			}
			pendingBind = false;
		}
	}
}
