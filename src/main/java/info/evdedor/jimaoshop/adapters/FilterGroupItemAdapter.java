package info.evdedor.jimaoshop.adapters;

import android.content.Context;

import info.evdedor.jimaoshop.R;

import java.util.List;

/**
 * Binds the group column of FilterPop (top-level ShopCategory entries) to rows of
 * list_item_filter_group. The plain tag of each row is the item itself.
 */
public class FilterGroupItemAdapter extends FilterChildItemAdapter {

    public FilterGroupItemAdapter(Context context, List<Object> items) {
        super(context, items, R.layout.list_item_filter_group);
    }
}
