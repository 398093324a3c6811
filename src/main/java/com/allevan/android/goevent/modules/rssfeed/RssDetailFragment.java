/*
 * Supplies the HTML page that getContent returns for one feed item, filling a format string from
 * the fragment's arguments and color resources. The six colors come from R.color entries converted
 * to RGBA strings. The title and date are HTML-escaped, and an image paragraph is added only when
 * an image URL is present. The item content is inserted as raw HTML so its markup renders. The
 * argument keys match those RssListFragment.onItemClick puts in its bundle.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.util.HtmlBuilder;
import com.allevan.android.goevent.goframework.web.WebFragment;
import com.allevan.android.primaverasound.R;

/**
 * Fragment that display RSS detail.
 */
public class RssDetailFragment extends WebFragment {

	@Override
	protected final String getContent() {
		
		// Placeholders are positional: %1$s to %6$s are the background, text, link, highlight,
		// title and date colors in argument order, %7$s the escaped title, %8$s the escaped date,
		// %9$s the optional image paragraph and %10$s the content. Sizes are fixed: body 16px, h1
		// 18px and the date 18 - 3 = 15px, with images centered at 267px wide and proportional
		// height.
		String content = String.format(
            "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">" +
            "<html>" +
            "<head>" +
            "   <meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=yes, width=device-width\"/>" +
            "   <style type=\"text/css\">" +
            "       * {" +
    		"           padding:0;" +
    		"           margin:0;" +
    		"       }" +
            "       body {" +
            "           background-color:%1$s;" +
            "           padding:" + 10 + "px;" +
            "           font-size:" + 16 + "px;" +
            "           color:%2$s;" +
            "       }" +
            "       a, a:visited {" +
            "           color:%3$s;" +
            "           text-decoration:underline;" +
            "       }" +
            "       a:hover, a:active {" +
            "           color:%4$s;" +
            "           text-decoration:underline;" +
            "       }" +
            "       img {" +
            "            display: block;" +
            "           margin: 0 auto;" +
            "           width: 267px;" +
            "           height: auto;" +
            "           text-align: center;" +
            "       }" +
            "       h1 {" +
            "           font-size:" + 18 + "px;" +
            "           font-weight:bold;" +
            "           color:%5$s;" +
            "       }" +
            "       p.date {" +
            "           font-size:" + (18 - 3) + "px;" +
            "           color:%6$s;" +
            "       }" +
            "   </style>" +
            "</head>" +
            "<body>" +
            "   <h1>%7$s</h1>" +
            "   <p class=\"date\">%8$s</p>" +
            "   %9$s" +
            "   %10$s" +
            "</body>" +
            "</html>",
            HtmlBuilder.colorToRgba(getActivity().getApplicationContext(), R.color.rss_background),
            HtmlBuilder.colorToRgba(getActivity().getApplicationContext(), R.color.rss_text),
            HtmlBuilder.colorToRgba(getActivity().getApplicationContext(), R.color.rss_link),
            HtmlBuilder.colorToRgba(getActivity().getApplicationContext(), R.color.rss_highlight),
            HtmlBuilder.colorToRgba(getActivity().getApplicationContext(), R.color.rss_title),
            HtmlBuilder.colorToRgba(getActivity().getApplicationContext(), R.color.rss_subtitle),
            htmlEncode(getArguments().getString("com.allevan.android.goevent.extra.RSS_ELEMENT_TITLE")),
            htmlEncode(getArguments().getString("com.allevan.android.goevent.extra.RSS_ELEMENT_DATE")),
            TextUtils.isEmpty(getArguments().getString("com.allevan.android.goevent.extra.RSS_ELEMENT_IMAGE")) ? "" : String.format("<p><img src=\"%1$s\"></p>", htmlEncode(getArguments().getString("com.allevan.android.goevent.extra.RSS_ELEMENT_IMAGE"))),
            getArguments().getString("com.allevan.android.goevent.extra.RSS_ELEMENT_CONTENT"));

        return content;
    }

    /**
     * Escapes HTML special characters so the title, date and image URL cannot break the page
     * markup; a null argument is returned as null rather than passed to TextUtils.htmlEncode.
     */
    private static String htmlEncode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }
    
}
