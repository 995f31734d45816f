package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.evdedor.jimaoshop.R;

import java.util.List;

/**
 * Binds the child column of FilterPop to rows of list_item_filter_child. Items are Strings
 * (order-by choices) or ShopCategory entries (ShopCategory.toString gives Name). The plain tag of
 * each row is the item itself. The other one-text lists extend it with their own row layout.
 */
public class FilterChildItemAdapter extends BaseAdapter {
    private Context context;

    private List<Object> items;
    private int rowLayout;

    public FilterChildItemAdapter(Context context, List<Object> items) {
        this(context, items, R.layout.list_item_filter_child);
    }

    protected FilterChildItemAdapter(Context context, List<Object> items, int rowLayout) {
        this.context = context;
        this.items = items;
        this.rowLayout = rowLayout;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(this.context).inflate(this.rowLayout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }

        Object item = this.items.get(position);
        viewHolder.tvName.setText(String.valueOf(item));
        convertView.setTag(item);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;

        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tvName);
        }
    }
}
