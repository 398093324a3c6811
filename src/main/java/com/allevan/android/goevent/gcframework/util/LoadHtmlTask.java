/*
 * Builds the styled page off the main thread and delivers it to a callback. The constructor stores
 * the context, fragment and callback. doInBackground runs HtmlBuilder.buildHtml with the app's
 * thirteen color resources, and onPostExecute hands the result to the callback.
 */
package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.os.AsyncTask;

import com.allevan.android.primaverasound.R;

final class LoadHtmlTask extends AsyncTask<Void, Void, String> {

    private Context context;

    private String html;

    private StringCallback callback;

    public LoadHtmlTask(final Context context, final String html, final StringCallback callback) {
        this.context = context;
        this.html = html;
        this.callback = callback;
    }

    /**
     * The color ids are passed in the order buildHtml maps to its template slots 1 to 13, so
     * reordering them would change which CSS rule gets which color.
     */
    @Override
    protected final String doInBackground(Void... args) {
        return HtmlBuilder.buildHtml(context, html,
                R.color.app_background,
                R.color.base,
                R.color.base_link,
                R.color.base_highlight,
                R.color.base_button_text,
                R.color.base_button_background,
                R.color.base_button_text_highlight,
                R.color.base_button_background_highlight,
                R.color.generic_title,
                R.color.generic_subtitle,
                R.color.base_card_border,
                R.color.base_card_shadow,
                R.color.base_card_background);
    }

    /**
     * AsyncTask calls this on the main thread, so the callback can touch views directly; a null
     * callback means the page is dropped.
     */
    @Override
    protected final void onPostExecute(final String result) {
        super.onPostExecute(result);

        if (callback != null) {
            callback.onResult(result);
        }
    }

}
