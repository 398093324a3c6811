/*
 * Lets the user edit a map marker's title and description, or delete the marker, and reports the
 * choice through the activity result. The marker id, title and description arrive as intent
 * extras. The two text fields are package-visible so the focus listeners can swap placeholder text
 * in and out. finish builds the result from resultAction: 1 returns the edited text with
 * RESULT_OK, 2 returns result code -2 for deletion, and any other value cancels.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.goevent.goframework.GOFragmentActivity;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

public class EditMarkerActivity extends GOFragmentActivity {

    /**
     * Taken from the MARKER_ID extra, or -1 when that extra is absent; it is echoed back in the
     * result for every action.
     */
    private long markerId;
    /**
     * Defaults to 1, so a plain finish such as the back key returns the edited values with
     * RESULT_OK.
     */
    private int resultAction = 1;
    EditText titleField;
    EditText descriptionField;

    private View.OnClickListener cancelListener = new CancelClickListener(this);
    private View.OnClickListener validateListener = new ValidateClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String oldTitle = getIntent().getStringExtra("com.allevan.android.goevent.extra.MARKER_TITLE");
        // An empty or missing title leaves the activity's default title in place.
        if (!TextUtils.isEmpty(oldTitle)) {
            setTitle(oldTitle);
        }
        markerId = getIntent().getLongExtra("com.allevan.android.goevent.extra.MARKER_ID", -1L);
        // A missing or negative id finishes with action RESULT_CANCELED (0), which finish maps to
        // its default cancel branch.
        if (markerId < 0) {
            finishWithAction(RESULT_CANCELED);
        }
        StringResources strings = StringResources.getInstance(this);
        setContentView(R.layout.interactivemap_edit_marker);
        ((TextView) findViewById(R.id.title_label)).setText(strings.getString(103));
        titleField = (EditText) findViewById(R.id.title);
        titleField.setHint(strings.getString(103));
        titleField.setText(oldTitle);
        titleField.setOnFocusChangeListener(new TitleFocusListener(this, strings));

        ((TextView) findViewById(R.id.description_label)).setText(strings.getString(104));
        descriptionField = (EditText) findViewById(R.id.description);
        descriptionField.setHint(strings.getString(104));
        descriptionField.setText(getIntent().getStringExtra("com.allevan.android.goevent.extra.MARKER_DESCRIPTION"));
        descriptionField.setOnFocusChangeListener(new DescriptionFocusListener(this, strings));

        Button validateButton = (Button) findViewById(R.id.btn_validate);
        validateButton.setText(strings.getString(100));
        validateButton.setOnClickListener(validateListener);

        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setText(strings.getString(101));
        cancelButton.setOnClickListener(cancelListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds a delete action that is always shown in the action bar; its item id is matched in
        // onOptionsItemSelected.
        MenuItem item = menu.add(Menu.NONE, R.id.action_bar_delete, Menu.NONE, StringResources.getInstance(this).getString(102));
        item.setIcon(greendroid.a.a.a.a(this, 21));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
        case R.id.action_bar_delete:
            // Action 2 is turned into result code -2 by finish.
            finishWithAction(2);
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Sets the action before finishing, because finish reads resultAction to choose the result
     * code and extras.
     */
    final void finishWithAction(int action) {
        resultAction = action;
        finish();
    }

    @Override
    public void finish() {
        Intent args = new Intent();
        // The id goes into every result, so the caller can identify the marker on edit, delete or
        // cancel alike.
        args.putExtra("com.allevan.android.goevent.extra.MARKER_ID", markerId);
        switch (resultAction) {
        case 1:
            String title = titleField.getText().toString();
            // An empty or null title is replaced by the string at key 5211, the same placeholder
            // TitleFocusListener uses, so an OK result never carries an empty title.
            if (TextUtils.isEmpty(title)) {
                title = StringResources.getInstance(this).getString(5211);
            }
            args.putExtra("com.allevan.android.goevent.extra.MARKER_TITLE", title);
            args.putExtra("com.allevan.android.goevent.extra.MARKER_DESCRIPTION", descriptionField.getText().toString());
            setResult(RESULT_OK, args);
            break;
        case 2:
            // -2 tells the caller to delete the marker
            setResult(-2, args);
            break;
        default:
            setResult(RESULT_CANCELED, args);
            break;
        }
        // The result is set before super.finish, so it is delivered to the caller.
        super.finish();
    }

    @Override
    public String getMetricsViewName() {
        // Metrics name: with a MAP_ID extra of 12 this gives /map/interactive/12/marker, and
        // without one it gives NO_ANALYTICS. Locale.US keeps the digits in ASCII.
        return getIntent() != null && getIntent().hasExtra("com.allevan.android.goevent.extra.MAP_ID") ? String.format(Locale.US,
                "/map/interactive/%d/marker", getIntent().getIntExtra("com.allevan.android.goevent.extra.MAP_ID", -1)) : "NO_ANALYTICS";
    }

}
