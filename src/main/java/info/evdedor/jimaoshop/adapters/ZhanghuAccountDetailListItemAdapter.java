/*
 * Fills list rows with AccountDetailZhangHu entries. getView reuses a recycled row's ViewHolder
 * from the view_holder_tag key, or inflates shop_account_detail_layout and stores a new holder. It
 * then writes the summary, the trade time to the minute and a signed amount whose colour depends
 * on the entry type. The items list is held by reference, not copied.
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
import info.evdedor.sdk.models.AccountDetailZhangHu;
import info.evdedor.sdk.models.EntryType;

import java.util.List;

public class ZhanghuAccountDetailListItemAdapter extends BaseAdapter {

    /**
     * Every element must be an AccountDetailZhangHu, since getItem and getView cast without
     * checks.
     */
    private List<Object> items;
    private Context context;

    public ZhanghuAccountDetailListItemAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * An element of another type throws ClassCastException here.
     */
    public AccountDetailZhangHu getItem(int position) {
        return (AccountDetailZhangHu) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A recycled row already has its holder, so the inflate and the view lookups are skipped.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating against parent with attachToRoot false takes the parent's layout params
            // without attaching the row.
            convertView = inflater.inflate(R.layout.shop_account_detail_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The keyed tag keeps the holder apart from the plain tag that receives the item
            // below.
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }

        AccountDetailZhangHu item = (AccountDetailZhangHu) items.get(position);

        viewHolder.tvSummary.setText(item.Summary);

        viewHolder.tvDateTime.setText(StringUtils.timeFormat(item.TradeDate, "yyyy-MM-dd HH:mm"));

        // Text and colour are both reset on every bind, so a recycled row never keeps the previous
        // entry's colour. A Deposit with Amount 8 shows "+8". Any other entry type shows "-8" in
        // the withdraw colour.
        if (item.EntryType == EntryType.Deposit) {
            viewHolder.tvAmount.setTextColor(context.getResources().getColor(R.color.deposit));
            viewHolder.tvAmount.setText("+" + item.Amount);
        } else {
            viewHolder.tvAmount.setTextColor(context.getResources().getColor(R.color.withdraw));
            viewHolder.tvAmount.setText("-" + item.Amount);
        }

        // The plain tag holds the entry this row now shows.
        convertView.setTag(item);

        return convertView;
    }

    /**
     * Holds the row's views to avoid repeated lookups. They are filled by the injector during
     * construction.
     */
    static class ViewHolder {
        @InjectView(R.id.tvAmount)
        TextView tvAmount;
        @InjectView(R.id.tvSummary)
        TextView tvSummary;
        @InjectView(R.id.tvDateTime)
        TextView tvDateTime;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
