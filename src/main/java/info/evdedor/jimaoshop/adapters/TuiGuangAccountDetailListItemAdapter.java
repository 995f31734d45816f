/*
 * Fills list rows with AccountDetailTuiGuang entries. getView reuses a recycled row or inflates a
 * new one, and keeps its ViewHolder under the view_holder_tag key. It then writes the summary, the
 * trade time and a signed, coloured amount. The items list is stored by reference, not copied, so
 * later changes to it reach getCount and getView directly.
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
import info.evdedor.sdk.models.AccountDetailTuiGuang;
import info.evdedor.sdk.models.EntryType;

import java.util.List;

public class TuiGuangAccountDetailListItemAdapter extends BaseAdapter {

    /**
     * Every element must be an AccountDetailTuiGuang, because getItem and getView cast without
     * checking.
     */
    private List<Object> items;
    private Context context;

    public TuiGuangAccountDetailListItemAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Narrows BaseAdapter's Object return type; an element of another type throws
     * ClassCastException here.
     */
    public AccountDetailTuiGuang getItem(int position) {
        return (AccountDetailTuiGuang) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A recycled row already carries its holder under the keyed tag, so it needs no inflate
        // and no view lookups.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing parent with attachToRoot false applies the parent's layout params while
            // leaving the attaching to the list itself.
            convertView = inflater.inflate(R.layout.shop_account_tuiguang_detail_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The keyed tag is a separate slot from the plain tag set to the item below, so the
            // holder and the item both stay on the row.
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }

        AccountDetailTuiGuang item = (AccountDetailTuiGuang) items.get(position);

        viewHolder.tvSummary.setText(item.Summary);

        viewHolder.tvDateTime.setText(StringUtils.timeFormat(item.TradeDate, "yyyy-MM-dd HH:mm"));

        // The colour is set on every bind because a recycled row keeps its last colour. A Deposit
        // with Amount 12.5 shows "+12.5" in the deposit colour. Any other entry type gets "-" and
        // the withdraw colour.
        if (item.EntryType == EntryType.Deposit) {
            viewHolder.tvAmount.setTextColor(context.getResources().getColor(R.color.deposit));
            viewHolder.tvAmount.setText("+" + item.Amount);
        } else {
            viewHolder.tvAmount.setTextColor(context.getResources().getColor(R.color.withdraw));
            viewHolder.tvAmount.setText("-" + item.Amount);
        }

        // The row's plain tag holds the entry it was last bound to.
        convertView.setTag(item);

        return convertView;
    }

    /**
     * Keeps the row's text views so a recycled row skips view lookups. The constructor fills the
     * fields through the matching ViewInjector.
     */
    static class ViewHolder {
        @InjectView(R.id.tvSummary)
        TextView tvSummary;
        @InjectView(R.id.tvAmount)
        TextView tvAmount;
        @InjectView(R.id.tvDateTime)
        TextView tvDateTime;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
