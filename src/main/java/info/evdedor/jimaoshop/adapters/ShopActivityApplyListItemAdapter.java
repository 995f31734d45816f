/*
 * Lists shop activity applications, one row each with a title, apply type, audit status and
 * yyyy-MM-dd HH:mm apply time. It shares the list_item_shop_activity row layout with
 * ShopActivityListItemAdapter. Rows are recycled through a ViewHolder held under
 * R.id.view_holder_tag, with the current ShopActivityApply as the plain tag. Type and status are
 * numeric codes mapped to string resources.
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
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.sdk.models.ShopActivityApply;

import java.util.List;

public class ShopActivityApplyListItemAdapter extends BaseAdapter {

    private Context context;

    /**
     * Elements must be ShopActivityApply objects, because getItem, getItemId and getView cast
     * them.
     */
    private List<Object> items;

    public ShopActivityApplyListItemAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public ShopActivityApply getItem(int position) {
        return (ShopActivityApply) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((ShopActivityApply)this.items.get(position)).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView != null) {
            // Recycled row: reuse the holder saved at inflation.
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_shop_activity, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }

        ShopActivityApply item = (ShopActivityApply) this.items.get(position);
        viewHolder.tvTitle.setText(item.Title);
        // ApplyType 1, 2 and 3 map to the publish, off-shelves and add-budget strings; any other
        // code leaves tvType untouched.
        switch (item.ApplyType) {
            case 1:
                viewHolder.tvType.setText(R.string.apply_publish);
                break;
            case 2:
                viewHolder.tvType.setText(R.string.apply_off_shelves);
                break;
            case 3:
                viewHolder.tvType.setText(R.string.apply_add_budget);
                break;
            default:
                break;
        }

        // AuditStatus 0, 1 and 2 map to the unaudited, approval and not-passed strings; other
        // codes leave tvStatus untouched.
        switch (item.AuditStatus) {
            case 0:
                viewHolder.tvStatus.setText(R.string.Unaudited);
                break;
            case 1:
                viewHolder.tvStatus.setText(R.string.Approval);
                break;
            case 2:
                viewHolder.tvStatus.setText(R.string.NotPassed);
                break;
            default:
                break;
        }

        viewHolder.tvDateTime.setText(StringUtils.timeFormat(item.ApplyTime, "yyyy-MM-dd HH:mm"));

        // The plain tag keeps the item without overwriting the keyed holder tag.
        convertView.setTag(item);
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tvTitle) TextView tvTitle;
        @InjectView(R.id.tvType) TextView tvType;
        @InjectView(R.id.tvDateTime) TextView tvDateTime;
        @InjectView(R.id.tvStatus) TextView tvStatus;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
