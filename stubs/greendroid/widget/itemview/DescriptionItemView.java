// Stands in for GreenDroid's DescriptionItemView: a row showing a description item's running text.
package greendroid.widget.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import greendroid.widget.a.c;
import greendroid.widget.a.i;

public class DescriptionItemView extends TextView implements a {

    public DescriptionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void b() {
    }

    @Override
    public void a(c item) {
        setText(((i) item).text);
    }
}
