// Stands in for GreenDroid's DescriptionItemView: a row showing a description item's running text.
package greendroid.widget.itemview;

import android.content.Context;
import android.util.AttributeSet;

public class DescriptionItemView extends TextItemView {

    public DescriptionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
