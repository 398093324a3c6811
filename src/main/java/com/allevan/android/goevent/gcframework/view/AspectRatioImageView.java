/*
 * An ImageView whose height follows from its measured width and the drawable's proportions, so the
 * image fills the width without distortion.
 */
package com.allevan.android.goevent.gcframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored. Height is width times the drawable's intrinsic height over
        // its intrinsic width; width 600 with a 400 by 200 drawable gives 300. This requires a
        // drawable with a positive intrinsic width.
        final int width =  View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * getDrawable().getIntrinsicHeight()  / getDrawable().getIntrinsicWidth());
    }
}
