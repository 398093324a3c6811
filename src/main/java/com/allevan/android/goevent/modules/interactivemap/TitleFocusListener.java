/*
 * Treats the string at key 5211 as placeholder text in the title field. Focus clears the field
 * when it holds exactly that text, and blur restores that text into an empty field.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;

import com.allevan.android.goevent.goframework.app.StringResources;

final class TitleFocusListener implements View.OnFocusChangeListener {

    private EditMarkerActivity activity;
    private StringResources strings;

    TitleFocusListener(EditMarkerActivity activity, StringResources strings) {
        this.activity = activity;
        this.strings = strings;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // EditMarkerActivity.finish uses the same key 5211 string as the title for an empty
            // field.
            if (strings.getString(5211).equals(activity.titleField.getText().toString())) {
                activity.titleField.setText("");
            }
        } else {
            if (activity.titleField.getText().toString().length() == 0) {
                activity.titleField.setText(strings.getString(5211));
            }
        }
    }
}
