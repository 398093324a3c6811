/*
 * Renders a list row of caption and text pairs with a star checkbox and buy and locate buttons,
 * and picks its background by position parity. b() finds the child views and routes both buttons
 * to this view's onClick. a() reads a CaptionsItem, reuses or inflates one caption row per
 * non-empty pair inside the captions container, and stores the item's two intents for onClick to
 * start. a() adds rows to the container that b() looks up, so b() has to run before any a() that
 * shows a caption.
 */
package com.allevan.android.goevent.goframework.widget.itemview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.widget.itemview.StripedItemView;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.widget.item.CaptionsItem;
import com.allevan.android.primaverasound.R;

import greendroid.widget.a.c;

import java.util.Locale;

/**
 * Important technical note : This class takes into account the fact that the captions might be
 * changed depending on the row items. The only thing that can be done for that is to hide
 * superflou visible views.
 * 
 */
public class CaptionsItemView extends LinearLayout implements View.OnClickListener, StripedItemView {
    
    /**
     * Caption rows indexed by pair position. A slot stays null until its pair is first shown, and
     * the array only grows, so rows from earlier binds are kept for reuse.
     */
    private View[] captionViews;
    private ViewGroup captionsContainer;
    private CheckBox starButton;
    private ImageButton buyButton, locateButton;
    private View accessoryView;

    /**
     * Copied from the last bound item in a(); onClick starts the one that matches the tapped
     * button.
     */
    private Intent buyIntent;
    private Intent locateIntent;
    
    public CaptionsItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CaptionsItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs);
    }

    public final CheckBox getStarButton() {
        return starButton;
    }
    
    /**
     * Besides finding the children, this sets the star drawable and loads both button icons
     * through ImageManager. onClick tells the two buttons apart by identity.
     */
    @Override
    public final void b() {
        starButton = (CheckBox) findViewById(R.id.btn_star);
        starButton.setButtonDrawable(R.drawable.star_button);
        starButton.setVisibility(View.VISIBLE);
        captionsContainer = (ViewGroup) findViewById(R.id.captions_and_texts);
        accessoryView = findViewById(R.id.accessory);
        buyButton = (ImageButton) findViewById(R.id.btn_buy);
        buyButton.setImageDrawable(ImageManager.from(getContext()).getDrawable(getContext(), "design_icon_caddy"));
        buyButton.setOnClickListener(this);
        locateButton = (ImageButton) findViewById(R.id.btn_locate);
        locateButton.setImageDrawable(ImageManager.from(getContext()).getDrawable(getContext(), "design_icon_locate"));
        locateButton.setOnClickListener(this);
    }
    
    @Override
    public final void a(c item) {
        final CaptionsItem captionsItem = (CaptionsItem) item;
        
        // Every existing row is hidden first and only the pairs that pass the check below are
        // shown again, so leftover rows from an item with more captions disappear.
        if(captionViews != null) {
            for(final View v : captionViews) {
                if(v != null) {
                    v.setVisibility(GONE);
                }
            }
        }
        TextView tv;
        final String[] ct = captionsItem.getCaptionsAndTexts();
        // Entries are read as caption, text, caption, text, and integer halving drops a trailing
        // unpaired entry, so 5 entries give 2 pairs. For {"Date","Fri","","x","Stage","Main"},
        // pair 1 is skipped, ensureCapacity(3) runs at pair 2, and slot 1 stays null.
        for (int i = 0; i < ct.length / 2; ++i) {
            final String caption = ct[2*i];
            final String text = ct[2*i+1];
            if (!TextUtils.isEmpty(caption) && !TextUtils.isEmpty(text)) {
                ensureCapacity(i + 1);
                if(captionViews[i] == null) {
                    // Passing this with attachToRoot false lets the inflater build layout params
                    // without attaching the row here; the row is then added to the captions
                    // container.
                    captionViews[i] = LayoutInflater.from(getContext()).inflate(R.layout.details_caption_and_text_line, this, false);
                    captionsContainer.addView(captionViews[i]);
                }
                captionViews[i].setVisibility(View.VISIBLE);
                
                tv = (TextView) captionViews[i].findViewById(R.id.caption);
                tv.setText(caption);
                tv = (TextView) captionViews[i].findViewById(R.id.text);
                tv.setText(text);
            }
        }

        // The star shows only when columnCount is nonzero, and its checked state mirrors expanded.
        if (starButton != null) {
            if (captionsItem.columnCount != 0) {
                starButton.setVisibility(View.VISIBLE);
                starButton.setChecked(captionsItem.expanded);
            } else {
                starButton.setVisibility(View.GONE);
            }
        }
        
        // Each button shows only when its intent is set, and the accessory container shows when at
        // least one is set.
        final boolean hasBuyIntent = captionsItem.primaryIntent != null;
        final boolean hasLocateIntent = captionsItem.secondaryIntent != null;
        setViewVisible(buyButton, hasBuyIntent);
        setViewVisible(locateButton, hasLocateIntent);
        setViewVisible(accessoryView, hasBuyIntent || hasLocateIntent);
        buyIntent = captionsItem.primaryIntent;
        locateIntent = captionsItem.secondaryIntent;
    }
    
    /**
     * Ensures that the captionViews array can hold at least requestedSize views.
     *  
     * @param requestedSize the number of caption views needed
     * @throws IllegalArgumentException If requestedSize is negative
     */
    private void ensureCapacity(final int requestedSize) {
        if(requestedSize < 0) {
            throw new IllegalArgumentException("requestedSize must be positive");
        }
        
        if(captionViews == null) {
            captionViews = new View[requestedSize];
        } else {
            final int currentSize = captionViews.length;
            // The array grows to exactly the requested size and never shrinks. Existing rows are
            // copied to the same indices.
            if(requestedSize > currentSize) {
                final View [] newCaptions = new View[requestedSize];
                System.arraycopy(captionViews, 0, newCaptions, 0, currentSize);
                captionViews = newCaptions;
            }
        }
    }

   private static void setViewVisible(final View view, final boolean isVisible) {
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
   
   @Override
   public final void setAlternateBackground(final int position) {
       // Even positions, including 0, get the even selector; position 5 has low bit 1 and gets the
       // odd one.
       setBackgroundResource(((position & 1) == 0) ? R.drawable.list_selector_even : R.drawable.list_selector_odd);
   }

    @Override
    public void onClick(View v) {
        // When the buy intent carries a data URI, the screen /tickets/ plus the encoded URI is
        // tracked before the activity starts. Locale.US keeps the format independent of the device
        // locale.
        if(v == buyButton) {
            if(buyIntent.getData() != null) {
                AnalyticsTracker.getInstance(getContext()).trackScreen(String.format(Locale.US,"/tickets/%s", AnalyticsTracker.encode(buyIntent.getData().toString())));
            }
            getContext().startActivity(buyIntent);
        }
        else if(v == locateButton) {
            getContext().startActivity(locateIntent);
        }
    }
}
