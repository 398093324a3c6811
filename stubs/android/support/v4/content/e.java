// Stands in for support-v4's obfuscated CursorLoader name, built with five arguments (no selection arguments).
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

public class e extends CursorLoader {

    public e(Context context, Uri uri, String[] projection, String selection, String sortOrder) {
        super(context, uri, projection, selection, null, sortOrder);
    }
}
