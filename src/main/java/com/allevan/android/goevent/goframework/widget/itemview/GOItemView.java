/*
 * Lays out a list row by hand: an optional full-width header on top, then a band holding, from
 * left to right, a left view, an image with an optional background behind it, a column of title
 * and subtitle text, and a right view. Every child except the left and right views is created
 * lazily by its getter or setter and is afterwards only hidden, so later binds reuse it. onMeasure
 * sizes the children from the padding and spacing read in the constructor and stores the text
 * column height in contentHeight. onLayout then uses that value to center the column, so both
 * passes must agree on which children are visible. a() binds a TwoTextItem onto this state.
 */
package com.allevan.android.goevent.goframework.widget.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.styleable.StyleableIds;
import com.allevan.android.goevent.gcframework.widget.itemview.StripedItemView;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.widget.item.TwoTextItem;
import com.allevan.android.primaverasound.R;

import greendroid.widget.AsyncImageView;
import greendroid.widget.a.c;

import java.util.Arrays;

public class GOItemView extends ViewGroup implements StripedItemView {
    private Context context;
    /**
     * Fallback style attribute for subtitle slots beyond the two configured in subtitleStyles.
     */
    private int subtitleStyle;
    private int[] subtitleStyles;
    private int headerStyle;
    private int titleStyle;
    private int imageStyle;

    /**
     * Read from the style. Either stays null when its attribute is absent, and a null one clears
     * the background in setAlternateBackground.
     */
    private Drawable evenBackground;
    private Drawable oddBackground;
    
    private TextView headerView;
    private TextView titleView;
    /**
     * Indexed by subtitle position and null until first set with text. The array starts with two
     * slots and grows through ensureSubtitleCapacity.
     */
    private TextView[] subtitleViews;
    private AsyncImageView imageView;
    private View leftView;
    private View rightView;
    private View backgroundView;

    /**
     * imageInset is the child dimension given to the image in onMeasure: a pixel value makes the
     * image exactly that square, while WRAP_CONTENT lets it size itself within the padded row
     * width. defaultImageInset keeps the styled value so a() can restore it.
     */
    private int imageInset;
    private int defaultImageInset;
    private int verticalPadding;
    private int horizontalPadding;
    private int verticalSpacing;
    private int horizontalSpacing;

    /**
     * Height of the title and subtitle stack alone, spacing included but no padding. It is written
     * by onMeasure and read by onLayout.
     */
    private int contentHeight;

    public GOItemView(final Context context) {
        this(context, null);
    }

    public GOItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.goeventItemViewStyle);
    }

    public GOItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        subtitleViews = new TextView[2];
        subtitleStyle = R.attr.goeventItemView_SubtitleStyle;
        subtitleStyles = new int[] { R.attr.goeventItemView_SubtitleStyle, R.attr.goeventItemView_Subtitle2Style };
        headerStyle = R.attr.goeventItemView_HeaderStyle;
        titleStyle = R.attr.goeventItemView_TitleStyle;
        imageStyle = R.attr.goeventItemView_ImageStyle;

        // Reads the row dimensions and backgrounds from the style. The case labels are positions
        // in StyleableIds.iconAttrs, and other positions are ignored; the TypedArray is recycled
        // once read.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.iconAttrs, defStyle, defStyle);
        final int count = attributes.getIndexCount();
        for (int i = 0; i < count; i++) {
            final int attr = attributes.getIndex(i);
            switch (attr) {
                case 1:
                    imageInset = attributes.getDimensionPixelSize(attr, 0);
                    break;
                case 2:
                    horizontalSpacing = attributes.getDimensionPixelSize(attr, 0);
                    break;
                case 3:
                    verticalSpacing = attributes.getDimensionPixelSize(attr, 0);
                    break;
                case 4:
                    horizontalPadding = attributes.getDimensionPixelOffset(attr, 0);
                    break;
                case 5:
                    verticalPadding = attributes.getDimensionPixelSize(attr, 0);
                    break;
                case 6:
                    evenBackground = attributes.getDrawable(attr);
                    break;
                case 7:
                    oddBackground = attributes.getDrawable(attr);
                    break;
                default:
                    break;
            }
        }
        attributes.recycle();
        defaultImageInset = imageInset;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // With a desired size of 0, resolveSize returns the full size only under an EXACTLY spec;
        // AT_MOST and UNSPECIFIED resolve to 0.
        final int width = resolveSize(0, widthMeasureSpec);
        // availableWidth shrinks as each side element is measured, and what remains becomes the
        // exact width of the text column. With width 480, padding 10, spacing 8, a 48 px image and
        // a 30 px left view, it goes 460, 404, 366.
        int availableWidth = width - (horizontalPadding * 2);

        int totalHeight = 0;
        int headerHeight = 0;

        // Layout header
        if (isVisible(headerView)) {
            // The header spans the whole width, ignoring horizontal padding, and takes whatever
            // height its text needs.
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerHeight = headerView.getMeasuredHeight();
        }

        // Layout image
        if (isVisible(imageView)) {

            // getChildMeasureSpec with imageInset as the child dimension gives an exact square for
            // a pixel inset, or for WRAP_CONTENT a width capped at the padded row width.
            final int imageWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), horizontalPadding * 2, imageInset);
            final int imageHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, imageInset);
            imageView.measure(imageWidthSpec, imageHeightSpec);

            if (isVisible(backgroundView)) {
                // The background gets the image's specs, and onLayout places it over the image's
                // rectangle.
                backgroundView.measure(imageWidthSpec, imageHeightSpec);
            }

            availableWidth -= (imageView.getMeasuredWidth() + horizontalSpacing);
        }

        // Layout start
        if (isVisible(leftView)) {
            // Side views may be as wide as what remains. They are measured after the image, so the
            // image claims its width first.
            leftView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            availableWidth -= (leftView.getMeasuredWidth() + horizontalSpacing);
        }

        // Layout end
        if (isVisible(rightView)) {
            rightView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            availableWidth -= (rightView.getMeasuredWidth() + horizontalSpacing);
        }

        // Layout text
        if (isVisible(titleView)) {
            titleView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += titleView.getMeasuredHeight();
        }

        // Spacing goes once between the title and the first visible subtitle, and once between
        // consecutive visible subtitles. A 20 px title, two 16 px subtitles and spacing 4 give
        // 20+4+16+4+16 = 60.
        boolean isFirst = true;
        boolean afterTitle = false;
        for (final TextView v : subtitleViews) {
            if (!isVisible(v)) {
                continue;
            }
            if (!afterTitle && isVisible(titleView)) {
                totalHeight += verticalSpacing;
                afterTitle = true;
            }
            if (!isFirst) {
                totalHeight += verticalSpacing;
            }
            isFirst = false;
            v.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += v.getMeasuredHeight();
        }

        contentHeight = totalHeight;

        // The band is as tall as its tallest member (text column, image or side view) plus
        // vertical padding on both sides, but never below the suggested minimum. The header height
        // is added on top of that.
        if (isVisible(imageView)) {
            totalHeight = Math.max(totalHeight, imageView.getMeasuredHeight());
        }

        if (isVisible(leftView)) {
            totalHeight = Math.max(totalHeight, leftView.getMeasuredHeight());
        }
        if (isVisible(rightView)) {
            totalHeight = Math.max(totalHeight, rightView.getMeasuredHeight());
        }
        totalHeight += (verticalPadding * 2);
        totalHeight = Math.max(totalHeight, getSuggestedMinimumHeight());

        setMeasuredDimension(width, headerHeight + totalHeight);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Starts as the total minus both vertical paddings and loses the header height below,
        // leaving the band that content is centered in; 100 px total, padding 8 and no header
        // leave 84.
        int height = (bottom - top) - (verticalPadding * 2);
        int hOffset = horizontalPadding;
        int vOffset = 0;
        final int actualWidth = right - left;
        // Right edge for the right view, keeping horizontalPadding on the right side as well.
        final int width = actualWidth - horizontalPadding;

        if (isVisible(headerView)) {
            final int totalHeight = headerView.getMeasuredHeight();
            headerView.layout(0, vOffset, actualWidth, vOffset + totalHeight);
            vOffset += totalHeight;
            height -= totalHeight;
        }

        vOffset += verticalPadding;

        // Layout start
        if (isVisible(leftView)) {
            // The left view, the right view and the image are each centered vertically within that
            // band.
            final int offset = vOffset + ((height - leftView.getMeasuredHeight()) / 2);
            leftView.layout(hOffset, offset, hOffset + leftView.getMeasuredWidth(), offset + leftView.getMeasuredHeight());
            hOffset += (leftView.getMeasuredWidth() + horizontalSpacing);
        }

        // Layout end
        if (isVisible(rightView)) {
            final int offset = vOffset + ((height - rightView.getMeasuredHeight()) / 2);
            // The right view is pinned to the right edge minus horizontal padding, independent of
            // hOffset.
            rightView.layout(width - rightView.getMeasuredWidth(), offset, width, offset + rightView.getMeasuredHeight());
        }

        // The image is placed after the left view even though it was measured first, so the left
        // view is leftmost.
        if (isVisible(imageView)) {
            int offset = vOffset + ((height - imageView.getMeasuredHeight()) / 2);
            imageView.layout(hOffset, offset, hOffset + imageView.getMeasuredWidth(), offset + imageView.getMeasuredHeight());

            if (isVisible(backgroundView)) {
                offset = vOffset + ((height - imageView.getMeasuredHeight()) / 2);
                backgroundView.layout(hOffset, offset, hOffset + imageView.getMeasuredWidth(), offset + imageView.getMeasuredHeight());
            }

            hOffset += imageView.getMeasuredWidth() + horizontalSpacing;
        }

        // The text block is centered with contentHeight from onMeasure: with a band of 84 and
        // content of 60, it starts 12 px below the top padding.
        vOffset += ((height - contentHeight) / 2);

        if (isVisible(titleView)) {
            titleView.layout(hOffset, vOffset, hOffset + titleView.getMeasuredWidth(), vOffset + titleView.getMeasuredHeight());
            // The spacing added after each line matches what onMeasure counted, so the stack fills
            // contentHeight.
            vOffset += (titleView.getMeasuredHeight() + verticalSpacing);
        }

        for (final TextView v : subtitleViews) {
            if (isVisible(v)) {
                v.layout(hOffset, vOffset, hOffset + v.getMeasuredWidth(), vOffset + v.getMeasuredHeight());
                vOffset += (v.getMeasuredHeight() + verticalSpacing);
            }
        }
    }

    /**
     * Only VISIBLE counts. INVISIBLE, GONE and missing children are all skipped in both measure
     * and layout.
     */
    private static boolean isVisible(final View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Empty or null text hides the header instead of removing it. Non-empty text creates it on
     * first use.
     */
    public final void setHeader(final CharSequence header) {
        if (TextUtils.isEmpty(header)) {
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
        } else {
            getHeaderView();
            headerView.setText(header);
            headerView.setVisibility(View.VISIBLE);
        }
    }

    public final TextView getHeaderView() {
        if (headerView == null) {
            // Created once with headerStyle as its default style attribute; later calls return the
            // same instance.
            headerView = new TextView(context, null, headerStyle);
            addView(headerView);
        }
        return headerView;
    }

    public final void setTitle(final CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        } else {
            getTitleView();
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Uses the first length chars of the array. A null array or zero length hides the title.
     */
    public final void setTitle(final char[] title, final int length) {
        if(title == null || length == 0) {
            if(titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }
        else {
            getTitleView();
            titleView.setText(title, 0, length);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public final TextView getTitleView() {
        if (titleView == null) {
            titleView = new TextView(context, null, titleStyle);
            addView(titleView);
        }
        return titleView;
    }

    /**
     * Grows the arrays so that index i exists, then creates the view on first use with the style
     * recorded for that slot.
     */
    private TextView getSubtitleView(final int i) {
        ensureSubtitleCapacity(i);
        if (subtitleViews[i] == null) {
            subtitleViews[i] = new TextView(context, null, subtitleStyles[i]);
            addView(subtitleViews[i]);
        }

        return subtitleViews[i];
    }

    private void setSubtitle(final int i, final CharSequence subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            // Capacity is ensured even when hiding, so an index past the current array never
            // fails.
            ensureSubtitleCapacity(i);
            if (subtitleViews[i] != null) {
                subtitleViews[i].setVisibility(View.GONE);
            }
        } else {
            getSubtitleView(i);
            subtitleViews[i].setText(subtitle);
            subtitleViews[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grows both arrays to exactly i + 1 slots. New style slots are filled with subtitleStyle
     * before the old ones are copied back, so for i = 3 the styles become subtitle, subtitle2,
     * subtitle, subtitle. A negative index throws.
     */
    private void ensureSubtitleCapacity(final int i) {
        if(i < 0) {
            throw new IllegalArgumentException("index must be positive");
        }
        final int size = subtitleViews.length;
        if (i >= size) {
            final TextView[] temp = new TextView[i + 1];
            System.arraycopy(subtitleViews, 0, temp, 0, size);
            subtitleViews = temp;

            final int[] temp2 = new int[i + 1];
            Arrays.fill(temp2, subtitleStyle);
            System.arraycopy(subtitleStyles, 0, temp2, 0, size);
            subtitleStyles = temp2;
        }
    }
    
    public final void setSubtitle(final CharSequence subtitle) {
        setSubtitle(0, subtitle);
    }
    
    public final void setSubtitle(final char[] subtitle, final int length) {
        if(subtitle == null || length == 0) {
            ensureSubtitleCapacity(0);
            if(subtitleViews[0] != null) {
                subtitleViews[0].setVisibility(View.GONE);
            }
        }
        else {
            getSubtitleView(0);
            subtitleViews[0].setText(subtitle, 0, length);
            subtitleViews[0].setVisibility(View.VISIBLE);
        }
    }

    public final TextView getSubtitleView() {
        return getSubtitleView(0);
    }

    public final void setSecondSubtitle(final CharSequence secondSubtitle) {
        setSubtitle(1, secondSubtitle);
    }

    public final TextView getSecondSubtitleView() {
        return getSubtitleView(1);
    }

    public final AsyncImageView getImageView() {
        if (imageView == null) {
            imageView = new AsyncImageView(context, null, imageStyle);
            // Each new image view gets the image_density integer resource through a() before it
            // joins the hierarchy.
            imageView.a(getResources().getInteger(R.integer.image_density));
            addView(imageView);
        }
        return imageView;
    }

    public final void setLeftView(final View view) {
        // Setting the same view again does nothing. A different view replaces the old child, and
        // passing null only removes the old one.
        if (leftView != view) {
            if (leftView != null) {
                removeView(leftView);
            }
            leftView = view;
            if (leftView != null) {
                addView(leftView);
                requestLayout();
                invalidate();
            }
        }
    }

    public final void setRightView(final View view) {
        if (rightView != view) {
            if (rightView != null) {
                removeView(rightView);
            }
            rightView = view;
            if (rightView != null) {
                addView(rightView);
                requestLayout();
                invalidate();
            }
        }
    }

    public final View getRightView() {
        return rightView;
    }

    /**
     * A resource id of 0 hides the background as INVISIBLE, which isVisible treats as absent. The
     * first nonzero id creates the view, and later ones reuse it and show it again. It is measured
     * and placed only while the image is visible, over the image's rectangle.
     */
    public final void setAccessoryBackgroundResource(final int resourceId) {
        if (resourceId != 0) {
            if (backgroundView == null) {
                backgroundView = new View(context);
                backgroundView.setBackgroundResource(resourceId);
                addView(backgroundView);
                requestLayout();
                invalidate();
            } else {
                backgroundView.setBackgroundResource(resourceId);
                backgroundView.setVisibility(View.VISIBLE);
            }
        } else {
            if (backgroundView != null) {
                backgroundView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same rules as setAccessoryBackgroundResource, with null in place of 0.
     */
    public final void setAccessoryBackground(final Drawable background) {
        if (background != null) {
            if (backgroundView == null) {
                backgroundView = new View(context);
                backgroundView.setBackgroundDrawable(background);
                addView(backgroundView);
                requestLayout();
                invalidate();
            } else {
                backgroundView.setBackgroundDrawable(background);
                backgroundView.setVisibility(View.VISIBLE);
            }
        } else {
            if (backgroundView != null) {
                backgroundView.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    @Override
    public final void setAlternateBackground(final int position) {
        // Even positions use evenBackground and odd ones oddBackground; a null drawable clears the
        // background.
        setBackgroundDrawable(((position & 1) == 0) ? evenBackground : oddBackground);
    }

    @Override
    public final void b() {
        // will be initialized in bind depending on the type of text items in item.
    }

    @Override
    public final void a(final c item) {
        final TwoTextItem twoTextItem = (TwoTextItem) item;
        
        // Each of the item's texts goes to the subtitle slot with its index, so an item with three
        // texts grows the subtitle arrays to three slots.
        setTitle(twoTextItem.text);
        setSelected(twoTextItem.highlighted);
        
        for(int i=0; i<twoTextItem.getTexts().length; ++i) {
            setSubtitle(i, twoTextItem.getTexts()[i]);
        }
        
        // When titleStyle is 1, the image comes from the item's label, subtitleStyle is its
        // default resource, and it is sized by WRAP_CONTENT. Otherwise ImageManager loads a
        // default image from both fields and the styled inset returns. Both branches create the
        // image view. A layout is requested only when the inset changes while the image is
        // visible, since onMeasure reads the inset.
        if(twoTextItem.titleStyle == 1) {
            getImageView().a(twoTextItem.label);
            getImageView().setDefaultImageResource(twoTextItem.subtitleStyle);
            if(imageInset != ViewGroup.LayoutParams.WRAP_CONTENT) {
                imageInset = ViewGroup.LayoutParams.WRAP_CONTENT;
                if(isVisible(imageView)) {
                    requestLayout();
                    invalidate();
                }
            }
        }
        else {
            ImageManager.from(getContext()).loadDefaultImage(getImageView(), twoTextItem.titleStyle, twoTextItem.subtitleStyle);
            if(imageInset != defaultImageInset) {
                imageInset = defaultImageInset;
                if(isVisible(imageView)) {
                    requestLayout();
                    invalidate();
                }
            }
        }
    }
}
