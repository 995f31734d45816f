/*
 * Lists point-product exchange records, each row giving the exchange date, the user's name and
 * phone, and the product title. Rows are recycled through a ViewHolder under view_holder_tag, and
 * each bind sets fresh click listeners on the name and the phone that capture that bind's record.
 * A tap on the name passes the record to UIHelper.showPPExchangRecordInfo only when its Status is
 * 1. Items are stored as Object and cast to PointProductExchangeRecords.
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
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.PointProductExchangeRecords;

import java.util.List;

/**
 * 产品兑换记录列表适配器
 *
 */
public class PointProductExchangRecordListItemAdapter extends BaseAdapter {
    private Context context;
    private List<Object> items;

    public PointProductExchangRecordListItemAdapter(Context context,
                                                    List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PointProductExchangeRecords getItem(int position) {
        return (PointProductExchangeRecords) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An element that is not a PointProductExchangeRecords throws ClassCastException here, and
        // also in getItem and getView.
        return ((PointProductExchangeRecords) items.get(position)).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        if (convertView != null) {
            // The keyed tag holds the holder because the plain tag is replaced by the record
            // below.
            vh = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_point_product_exchange_record, parent,
                    false);
            vh = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, vh);
        }

        // Final so that the click listeners below can capture it; since each bind replaces both
        // listeners, a recycled row never acts on its earlier record.
        final PointProductExchangeRecords item = (PointProductExchangeRecords) items
                .get(position);
        vh.orderDate.setText(StringUtils.timeFormat(item.ExchangeTime,
                "yyyy-MM-dd"));
        vh.name.setText(item.UserName);
        // A view holds a single OnClickListener, so this replaces the one from the row's earlier
        // bind.
        vh.name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A record with any other Status ignores the tap.
                if (item.Status == 1)
                    UIHelper.showPPExchangRecordInfo(context, item);
            }
        });

        vh.phone.setText(item.UserPhone);
        vh.phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the phone passes UserPhone to UIHelper.startDialer.
                UIHelper.startDialer(context, item.UserPhone);
            }
        });

        vh.productname.setText(item.Title);
        // The plain tag gets the record, while the holder keeps its own keyed tag.
        convertView.setTag(item);
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tvName)
        TextView name;
        @InjectView(R.id.tvSex)
        TextView sex;

        @InjectView(R.id.tvOrderDate)
        TextView orderDate;
        @InjectView(R.id.btPhone)
        TextView phone;
        @InjectView(R.id.tvproduct)
        TextView productname;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
