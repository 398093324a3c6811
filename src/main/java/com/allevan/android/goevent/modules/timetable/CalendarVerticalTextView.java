/*
 * Draws text turned a quarter turn counter-clockwise. It measures with the axes swapped, so the
 * text lays out horizontally before onDraw rotates it.
 */
package com.allevan.android.goevent.modules.timetable;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CalendarVerticalTextView extends TextView
{

	public CalendarVerticalTextView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(final Canvas canvas)
	{
		final TextPaint textPaint = getPaint();
		textPaint.setColor(getCurrentTextColor());
		textPaint.drawableState = getDrawableState();

		canvas.save();

		canvas.translate(0, getHeight());
		canvas.rotate(-90);
		// After the rotation this shift runs across the view's width and centers the text: a width
		// of 60 with two 20-pixel lines shifts by 10.
		canvas.translate(0, (getWidth() - (getLineCount() * getLineHeight())) / 2);
		if (getLayout() != null)
			getLayout().draw(canvas);

		canvas.restore();
	}
}
