package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.allevan.android.goevent.goframework.app.AudioManager;

/**
 * Round play button that draws its own look: a play sign when stopped or paused, a pause sign
 * while playing, a turning arc while loading, and the progress of the track as a ring.
 */
public class DiscoverPlayerButton extends View {

	/** 1 paused, 2 stopped, 3 loading, 4 playing. */
	protected int state = 2;
	/** Percent of the track played. */
	protected int progress;

	private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint sign = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final RectF bounds = new RectF();
	private int spin;

	public DiscoverPlayerButton(final Context context) {
		this(context, null);
	}

	public DiscoverPlayerButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		background.setColor(0xCC000000);
		sign.setColor(Color.WHITE);
		ring.setColor(0xFFFFB300);
		ring.setStyle(Paint.Style.STROKE);
		setClickable(true);
	}

	public final void showLoading() {
		update(3, progress);
	}

	public final void showStopped() {
		update(2, 0);
	}

	/**
	 * Playback state 2 (loading) shows the loading arc, any other the pause sign while the audio
	 * plays and the play sign while it is paused.
	 */
	public final void showPlaying(final int playbackState) {
		update(playbackState == 2 ? 3 : AudioManager.isPlaying() ? 4 : 1, progress);
	}

	protected final void update(final int newState, final int newProgress) {
		state = newState;
		progress = Math.max(0, Math.min(100, newProgress));
		setContentDescription(state == 4 ? "pause" : "play");
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		final float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
		if (size <= 0) {
			return;
		}
		final float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		final float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		final float r = size / 2f;
		final float stroke = Math.max(2f, r / 8f);
		ring.setStrokeWidth(stroke);
		bounds.set(cx - r + stroke / 2f, cy - r + stroke / 2f, cx + r - stroke / 2f, cy + r - stroke / 2f);
		canvas.drawCircle(cx, cy, r, background);

		final float s = r / 2.5f;
		if (state == 4) {
			canvas.drawRect(cx - s, cy - s, cx - s / 3f, cy + s, sign);
			canvas.drawRect(cx + s / 3f, cy - s, cx + s, cy + s, sign);
		} else if (state != 3) {
			path.reset();
			path.moveTo(cx - s * 0.7f, cy - s);
			path.lineTo(cx + s, cy);
			path.lineTo(cx - s * 0.7f, cy + s);
			path.close();
			canvas.drawPath(path, sign);
		}

		if (state == 3) {
			canvas.drawArc(bounds, spin, 90f, false, ring);
			spin = (spin + 30) % 360;
			postInvalidateDelayed(100);
		} else if (progress > 0) {
			canvas.drawArc(bounds, -90f, progress * 3.6f, false, ring);
		}
	}
}
