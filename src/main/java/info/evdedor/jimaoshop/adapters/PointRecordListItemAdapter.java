/*
 * Feeds a list view with point records, one row per record showing its signed amount, formatted
 * trade date and summary. The adapter reads the caller's list directly and casts each element to
 * PointRecord. It reuses row views by storing a ViewHolder on the row under R.id.view_holder_tag,
 * so the view lookups happen once per inflated row.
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

public class PointRecordListItemAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, not copied. Every element must be a PointRecord, or the casts in getItem,
     * getItemId and getView throw ClassCastException.
     */
    private List<Object> items;

    public PointRecordListItemAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public PointRecord getItem(int position) {
        return (PointRecord)this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the record's own Id as the row id, so ids follow the data rather than the position.
        return ((PointRecord)this.items.get(position)).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView != null) {
            // A recycled row already carries its holder under the keyed tag, so no view lookup is
            // repeated.
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_point_records, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }

        PointRecord item = (PointRecord) this.items.get(position);
        // Deposits show the bare amount and every other entry type gets a leading minus, so an
        // Amount of 50 shows as "50" or "-50".
        if(item.EntryType == EntryType.Deposit) {
            viewHolder.amount.setText(String.valueOf(item.Amount));
        } else {
            viewHolder.amount.setText("-" + String.valueOf(item.Amount));
        }
        viewHolder.tradeDate.setText(StringUtils.timeFormat(item.TradeDate, "yyy-MM-dd"));
        viewHolder.summary.setText(String.valueOf(item.Summary));
        // The plain tag holds the record. It is separate from the keyed holder tag, so it does not
        // overwrite the holder that recycling depends on.
        convertView.setTag(item);
        return convertView;
    }

    static class ViewHolder {

        Context context;

        @InjectView(R.id.tvSummary)
        TextView summary;

        @InjectView(R.id.tvAmount)
        TextView amount;

        @InjectView(R.id.tvTradeDate)
        TextView tradeDate;

        PointRecord item;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
