// Stands in for GreenDroid's obfuscated action bar drawable: an icon from a drawable resource, or one of the built-in icons by number.
package greendroid.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import com.allevan.android.primaverasound.R;

public class a extends DrawableWrapper {

    public a(Context context, int resId) {
        super(context.getDrawable(resId).mutate());
    }

    /** The built-in icon with this number (2 search, 18 info, 21 delete), or null for another number. */
    public static Drawable a(Context context, int icon) {
        switch (icon) {
            case 2:
                return new a(context, R.drawable.gd_action_bar_search);
            case 18:
                return new a(context, R.drawable.gd_action_bar_info);
            case 21:
                return new a(context, R.drawable.gd_action_bar_trashcan);
            default:
                return null;
        }
    }
}
