// Stands in for GreenDroid's obfuscated item view (ItemView): b() sets a new row view up, a(item) shows an item in it.
package greendroid.widget.itemview;

import greendroid.widget.a.c;

public interface a {

    void b();

    void a(c item);
}
