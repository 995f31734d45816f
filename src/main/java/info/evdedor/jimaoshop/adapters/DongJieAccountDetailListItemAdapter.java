/*
 * Feeds a list view with rows built from AccountDetailDongJie entries, each showing a title, the
 * amount, the used amount and a start-to-end time span. getView reuses a recycled row by reading
 * the ViewHolder stored under a keyed tag, and inflates the row layout and builds a holder only
 * when no row is given. The list passed to the constructor is held by reference, so the adapter
 * reads whatever the caller later puts in it.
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
import info.evdedor.sdk.models.AccountDetailDongJie;

import java.util.List;

public class DongJieAccountDetailListItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Typed as Object, yet getItem and getView cast each element to AccountDetailDongJie, so any
     * other element type throws ClassCastException.
     */
    private List<Object> items;

    public DongJieAccountDetailListItemAdapter(List<Object> data,
                                               Context context) {
        items = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AccountDetailDongJie getItem(int position) {
        return (AccountDetailDongJie) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // The holder is kept under view_holder_tag because the unkeyed tag is overwritten with the
        // bound item further down.
        if (convertView != null) {
            vh = (ViewHolder) convertView
                    .getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.shop_freezing_detail_layout, parent, false);

            vh = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, vh);
        }

        AccountDetailDongJie item = (AccountDetailDongJie) items.get(position);

        vh.tvHuodong.setText(item.Title);
        vh.tvYuE.setText("冻结：" + String.valueOf(item.Amount));
        vh.tvXiaohao.setText("已消耗：" + String.valueOf(item.Using));
        // Both ends use month-day hour:minute with no year and are joined by a tilde.
        vh.tvTime.setText(StringUtils.timeFormat(item.StartTime, "MM-dd HH:mm")
                + "~" + StringUtils.timeFormat(item.EndTime, "MM-dd HH:mm"));

        // The unkeyed tag holds the bound item, making it reachable from the row view through
        // getTag() without touching the holder stored under its own key.
        convertView.setTag(item);

        return convertView;

    }

    static class ViewHolder {

        @InjectView(R.id.tvTime)
        TextView tvTime;
        @InjectView(R.id.tvHuodong)
        TextView tvHuodong;
        @InjectView(R.id.tvYuE)
        TextView tvYuE;
        @InjectView(R.id.tvXiaohao)
        TextView tvXiaohao;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
