// Stands in for GreenDroid's obfuscated separator item (SeparatorItem): a header row that can't be tapped.
package greendroid.widget.a;

import android.content.Context;

import greendroid.widget.itemview.TextItemView;

public class f extends i {

    public f(String text) {
        super(text);
        e = false;
    }

    @Override
    public greendroid.widget.itemview.a a(Context context) {
        return new TextItemView(context, null, android.R.attr.listSeparatorTextViewStyle);
    }
}
