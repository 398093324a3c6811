/*
 * Text view drawn on top of a circular countdown. Each draw paints a full disc in the main colour,
 * then a pie slice in the progress colour that grows clockwise from the top as progress nears
 * duration, then a bitmap, then the view's own text. Callers push progress through setProgress,
 * which triggers a redraw. init fixes duration at 30, and SavedState carries both values across
 * view recreation.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.allevan.android.primaverasound.R;

public class CountDownProgressView extends TextView {

    /**
     * Static, so one anti-aliased paint serves every instance for the bitmap draw.
     */
    private static final Paint bitmapPaint;
    static {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Dial diameter in pixels, read from a dimension resource; the dial is centred in the view
     * whatever the view's measured size.
     */
    private int size;
    /**
     * Progress is measured against this value, and onDraw divides by it, so it must not be 0.
     */
    private int duration;
    private int progress;
    private Paint progressPaint;
    private Paint backgroundPaint;
    private RectF innerBounds;
    private RectF bounds;

    private Bitmap backgroundBitmap;

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerBounds = new RectF();
        bounds = new RectF();
        init();
    }

    public CountDownProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        innerBounds = new RectF();
        bounds = new RectF();
        init();
    }

    private void init() {
        duration = 30;
        progress = 0;
        Resources res = getResources();
        size = res.getDimensionPixelSize(R.dimen.quizaudio_countown_size);

        backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.quizaudio_player_button_background);

        progressPaint = new Paint();
        progressPaint.setColor(res.getColor(R.color.quizaudio_colored_color));
        progressPaint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(res.getColor(R.color.quizaudio_main_color));
        backgroundPaint.setAntiAlias(true);
    }

    /**
     * No clamping is done; the value goes straight into the sweep angle in onDraw.
     */
    public final void setProgress(int newProgress) {
        progress = newProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        innerBounds.set(5, 5, size - 5, size - 5);
        innerBounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        bounds.set(0, 0, size, size);
        // Both rectangles are shifted to centre the dial. A view 200 px wide with size 120 is
        // offset by (200 - 120) / 2 = 40.
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawArc(bounds, 0, 360, true, backgroundPaint);
        // The sweep uses integer arithmetic and starts at -90 degrees, which is 12 o'clock.
        // Progress 7 of 30 gives 360 * 7 / 30 = 84 degrees, and useCenter true makes it a pie
        // slice.
        canvas.drawArc(bounds, -90, (360 * progress) / duration, true, progressPaint);
        canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
        // The text is drawn last, so it sits on top of the dial and the bitmap.
        super.onDraw(canvas);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // With saving disabled, only the parent's state is kept, so duration and progress fall
        // back to init's values on recreation.
        if (!isSaveEnabled()) {
            return superState;
        }
        CountDownProgressView.SavedState ss = new SavedState(superState);
        ss.duration = duration;
        ss.progress = progress;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof CountDownProgressView.SavedState)) {
            // Any Parcelable that is not a SavedState is passed to TextView unchanged.
            super.onRestoreInstanceState(state);
        } else {
            CountDownProgressView.SavedState ss = (CountDownProgressView.SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            duration = ss.duration;
            progress = ss.progress;
        }
    }

    /**
     * The countdown's duration and progress, kept across view recreation.
     */
    static class SavedState extends BaseSavedState {
        int duration;
        int progress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Fields are read in the same order writeToParcel writes them: duration, then
            // progress.
            duration = in.readInt();
            progress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(duration);
            out.writeInt(progress);
        }

        /**
         * The framework uses this to rebuild a SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
