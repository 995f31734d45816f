/*
 * Lists price items, one row per element showing its title and price range. Rows are inflated from
 * list_item_price_item once and then recycled. The ViewHolder is kept under the keyed tag
 * R.id.view_holder_tag, while the plain tag carries the current PriceItem.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.R;
import info.evdedor.sdk.models.PriceItem;

import java.util.List;

public class PriceItemListItemAdapter extends BaseAdapter {
    private Context context;

    /**
     * The caller's list, used as is. Each element must be a PriceItem for the casts below.
     */
    private List<Object> items;

    public PriceItemListItemAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public PriceItem getItem(int position) {
        return (PriceItem)this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((PriceItem)this.items.get(position)).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView != null) {
            // Recycled row: reuse the holder stored when the row was first inflated.
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_price_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }

        PriceItem item = (PriceItem) this.items.get(position);
        viewHolder.tvTitle.setText(item.Title);
        viewHolder.tvPriceRange.setText(item.PriceRange);
        // The plain tag holds the item, leaving the keyed holder tag intact.
        convertView.setTag(item);
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.tvTitle)
        TextView tvTitle;

        @InjectView(R.id.tvPriceRange)
        TextView tvPriceRange;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
