/*
 * Treats the string at key 104 as placeholder text in the description field. Focusing the field
 * clears it when it holds exactly that text, and leaving the field empty puts that text back.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;

import com.allevan.android.goevent.goframework.app.StringResources;

final class DescriptionFocusListener implements View.OnFocusChangeListener {

    private EditMarkerActivity activity;
    private StringResources strings;

    DescriptionFocusListener(EditMarkerActivity activity, StringResources strings) {
        this.activity = activity;
        this.strings = strings;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (strings.getString(104).equals(activity.descriptionField.getText().toString())) {
                activity.descriptionField.setText("");
            }
        } else {
            // Only an empty field is refilled; any typed text, even whitespace, is kept.
            if (activity.descriptionField.getText().toString().length() == 0) {
                activity.descriptionField.setText(strings.getString(104));
            }
        }
    }
}
