/*
 * Shows shop messages as rows with a title, a yyyy-MM-dd date and a status label. It takes a typed
 * List<ShopMessage>, so no casts are needed. Rows come from property_notice_list and are recycled
 * through a ViewHolder kept under R.id.view_holder_tag, and each row carries the current message
 * as its plain tag.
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
import info.evdedor.sdk.models.ShopMessage;

import java.util.List;

public class PropertyNoticeListItemAdapter extends BaseAdapter {

    private Context context;

    /**
     * The caller's list, held by reference, so later changes to it show up in getCount and
     * getView.
     */
    private List<ShopMessage> items;

    public PropertyNoticeListItemAdapter(Context context, List<ShopMessage> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public ShopMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.items.get(position).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView != null) {
            // Recycled row: its holder was stored under the keyed tag when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.property_notice_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }

        ShopMessage item = this.items.get(position);
        viewHolder.title.setText(item.MessageTitle);
        viewHolder.date.setText(StringUtils.timeFormat(item.Date, "yyyy-MM-dd"));
        // Status 0 gets one fixed label, and every other value, negative ones included, gets the
        // second label.
        if (item.Status == 0) {
            viewHolder.status.setText("进行中");
        } else {
            viewHolder.status.setText("已结束");
        }

        // Plain tag, separate from the keyed holder tag.
        convertView.setTag(item);

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tvTitle)
        TextView title;

        @InjectView(R.id.tvDate)
        TextView date;

        @InjectView(R.id.tvStatus)
        TextView status;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
