// Stands in for support-v4's obfuscated CursorAdapter name.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public abstract class c extends CursorAdapter {

    public c(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }
}
