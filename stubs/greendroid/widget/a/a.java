// Stands in for GreenDroid's obfuscated description item (DescriptionItem): a row of running text.
package greendroid.widget.a;

import android.content.Context;

import greendroid.widget.itemview.DescriptionItemView;

public class a extends i {

    public a(String text) {
        super(text);
    }

    @Override
    public greendroid.widget.itemview.a a(Context context) {
        return new DescriptionItemView(context, null, android.R.attr.textViewStyle);
    }
}
