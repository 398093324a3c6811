package com.allevan.android.goevent.modules.base.schedule2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.allevan.android.goevent.gcframework.drawable.IconDrawable;
import com.allevan.android.goevent.gcframework.view.AutoColorTextView;
import com.allevan.android.goevent.gcframework.widget.GCPopup;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.primaverasound.R;

/**
 * Class that inherits from {@link GCPopup} and holds a button opening the timetable.
 **/
public final class TimetablePopup extends GCPopup {

    /**
     * Click listener for this timetable
     */
    private View.OnClickListener clickListener;

    /**
     * {@link AutoColorTextView} button of the timetable popup
     */
    private AutoColorTextView button;

    /**
     * Constructor.
     *
     * @param context the current context
     */
    public TimetablePopup(Context context) {
        super(context);
        // Initialise
        clickListener = new TimetableClickListener(this);
        // Inflated without attaching, so the button joins the container only through addContent
        // once it is configured.
        button = (AutoColorTextView) LayoutInflater.from(getContext()).inflate(R.layout.whatson_popup_timetable_button, getContainer(), false);

        // customise it
        Drawable drawable = button.getCompoundDrawables()[0];

        // Wraps the left compound drawable in an IconDrawable. Top, right and bottom drawables are
        // cleared.
        button.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(getResources(), drawable), null, null, null);

        // SRC_ATOP tints only the pixels the button draws, using the pressed colour.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(getResources().getColor(R.color.autocolor_pressed),
                PorterDuff.Mode.SRC_ATOP);

        button.setPressedColorFilter(filter);
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.dummy_selector);
        button.setOnClickListener(clickListener);

        // append the button to the container
        refreshLabel();
        // The label is set before the button is added, so it never appears empty.
        addContent(button);
    }

    // ----------------------------------------------------------------------------------------------------
    // PUBLIC Methods
    // ----------------------------------------------------------------------------------------------------

    /**
     * Shows the popup container
     */
    public final void show() {
        // The button is assigned in the constructor, so after construction this check passes and
        // only the container is toggled.
        if (button != null) {
            getContainer().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the popup container
     */
    public final void hide() {
        if (button != null) {
            getContainer().setVisibility(View.GONE);
        }
    }

    /**
     * Sets the timetable button label
     */
    public final void refreshLabel() {
        if (button != null) {
            StringResources r = StringResources.getInstance(getContext());
            button.setText(r.getString(50201));
        }
    }
}
