// Stands in for GreenDroid's obfuscated ItemAdapter: a list adapter over items, each building and binding its own row view.
package greendroid.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import greendroid.widget.a.c;

public class d extends BaseAdapter {

    private final Context context;
    private final List<c> items;
    /** One view type per item class, so that a recycled row is only handed to an item of its class. */
    private final List<Class<?>> types = new ArrayList<Class<?>>();

    public d(Context context) {
        this(context, new ArrayList<c>());
    }

    public d(Context context, List<c> items) {
        this.context = context;
        this.items = items;
        for (c item : items) {
            if (!types.contains(item.getClass())) {
                types.add(item.getClass());
            }
        }
    }

    /** Returns the context the rows are built with. */
    public final Context a() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, types.size());
    }

    @Override
    public int getItemViewType(int position) {
        // -1 (IGNORE_ITEM_VIEW_TYPE) for a class added after construction: its rows aren't recycled.
        return types.indexOf(items.get(position).getClass());
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).e;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final c item = items.get(position);
        greendroid.widget.itemview.a view = (greendroid.widget.itemview.a) convertView;
        if (view == null) {
            view = item.a(context);
            view.b();
        }
        view.a(item);
        return (View) view;
    }
}
