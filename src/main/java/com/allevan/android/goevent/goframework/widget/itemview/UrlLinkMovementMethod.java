/*
 * Extends the standard link movement method so that a tap released over a URL span is reported to
 * AnalyticsTracker before normal link handling runs. getInstance creates one shared instance
 * lazily.
 */
package com.allevan.android.goevent.goframework.widget.itemview;

import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;

/**
 * LinkMovementMethod that hands tapped URLs to {@link AnalyticsTracker}.
 * Singleton.
 * 
 */
public final class UrlLinkMovementMethod extends LinkMovementMethod {
    private static UrlLinkMovementMethod instance;
    
    public static UrlLinkMovementMethod getInstance() {
        if(instance == null) {
            instance = new UrlLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public final boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
        // Only ACTION_UP is inspected, so each tap is tracked once; down and move events pass
        // straight through.
        if ((event.getAction() == MotionEvent.ACTION_UP)) {
            final int x = (int) event.getX();
            int y = (int) event.getY();

            // The touch point is moved into layout coordinates by removing the total padding and
            // adding the scroll. It is then mapped to a line and to the character offset nearest
            // x.
            int offset = x - widget.getTotalPaddingLeft();
            y = y - widget.getTotalPaddingTop();

            offset = offset + widget.getScrollX();
            y = y + widget.getScrollY();

            final Layout layout = widget.getLayout();
            final int line = layout.getLineForVertical(y);
            offset = layout.getOffsetForHorizontal(line, offset);

            final URLSpan[] link = buffer.getSpans(offset, offset, URLSpan.class);
            // Only the first span at that offset is tracked, and only when its URL is non-empty.
            if (link.length != 0) {
                final String url = link[0].getURL();
                if (!TextUtils.isEmpty(url)) {
                    AnalyticsTracker.trackLink(widget.getContext(), url);
                }
            }
        }
        // super runs for every event, so the link still opens after tracking.
        return super.onTouchEvent(widget, buffer, event);
    }
    
}
