// Stands in for GreenDroid's obfuscated list item (Item): builds its row view and carries a tag and an enabled flag.
package greendroid.widget.a;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class c {

    /** Whether the row can be tapped. */
    public boolean e = true;

    private Object tag;

    /** Creates the row view that shows this kind of item. */
    public abstract greendroid.widget.itemview.a a(Context context);

    /** Creates the row view from a layout whose root is an item view. */
    public greendroid.widget.itemview.a a(Context context, int layout) {
        return (greendroid.widget.itemview.a) LayoutInflater.from(context).inflate(layout, null);
    }

    /** Sets the tag. */
    public void a(Object tag) {
        this.tag = tag;
    }

    /** Returns the tag. */
    public Object b() {
        return tag;
    }
}
