/*
 * Lists point records in a list view, each row giving the trade time, the summary and the amount
 * signed by entry type. Rows are recycled through a ViewHolder under view_holder_tag, and the
 * record itself goes into the row's plain tag. The list given to the constructor is held by
 * reference.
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
import info.evdedor.sdk.models.EntryType;
import info.evdedor.sdk.models.PointRecord;

import java.util.List;

/**
 * 积分添加列表适配器
 *
 */
public class PointAccountListItemAdapter extends BaseAdapter {
    private Context context;
    private List<PointRecord> items;

    public PointAccountListItemAdapter(Context context,
                                       List<PointRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PointRecord getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the record's own Id rather than its position.
        return items.get(position).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        if (convertView != null) {
            // The keyed tag is needed because the plain tag is overwritten with the record on
            // every bind.
            vh = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.point_account_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, vh);
        }

        PointRecord item = items.get(position);
        // Only Deposit entries show the amount as it is; every other entry type gets a leading
        // minus, so Amount 20 shows as -20.
        if (item.EntryType == EntryType.Deposit) // 正
            vh.amount.setText(String.valueOf(item.Amount));
        else
            // 负
            vh.amount.setText("-" + String.valueOf(item.Amount));

        vh.tradeDate.setText(StringUtils.timeFormat(item.TradeDate,
                "yyy-MM-dd HH:mm:ss"));
        vh.summary.setText(String.valueOf(item.Summary));
        // The plain tag takes the bound record, separate from the holder under its keyed tag.
        convertView.setTag(item);

        return convertView;
    }

    /**
     * Keeps the three injected text views so that a recycled row is rebound without new lookups.
     */
    static class ViewHolder {
        Context context;
        PointRecord item;

        @InjectView(R.id.tvTradeDate)
        TextView tradeDate;
        @InjectView(R.id.tvSummary)
        TextView summary;
        @InjectView(R.id.tvAmount)
        TextView amount;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
