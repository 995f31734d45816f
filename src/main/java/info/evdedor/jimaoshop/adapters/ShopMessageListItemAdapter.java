/*
 * Renders each shop message row with its title, a year-month-day date and a draft or published
 * label. Rows are recycled through a ViewHolder stored under a tag key. Entries of the object list
 * are cast to ShopMessage, so the list must hold only messages.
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

/**
 * 备注：商户通讯列表Adapter
 */
public class ShopMessageListItemAdapter extends BaseAdapter {
    private Context context;
    private List<Object> items;


    public ShopMessageListItemAdapter(Context context, List<Object> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShopMessage getItem(int position) {
        return (ShopMessage) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The message Id serves as the row id.
        return ((ShopMessage) items.get(position)).Id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row reuses its stored holder. A new row is inflated unattached and gets a
        // fresh holder under view_holder_tag.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag(R.id.view_holder_tag);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.shop_message_list, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(R.id.view_holder_tag, viewHolder);
        }

        final ShopMessage item = (ShopMessage) items.get(position);

        viewHolder.title.setText(item.MessageTitle);
        viewHolder.date.setText(StringUtils.timeFormat(item.Date, "yyyy-MM-dd"));
        // Only status 2 shows the draft label, and every other value, such as 0 or 1, shows
        // published.
        if(item.Status == 2){
            viewHolder.status.setText(R.string.draft);
        }else{
            viewHolder.status.setText(R.string.published);
        }

        // The bound message goes in the plain tag, which is separate from the keyed holder tag.
        view.setTag(item);

        return view;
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
