/*
 * Lists shop activities, each row showing a title, activity type, status label and creation time.
 * The status depends first on BillsStatus. For BillsStatus 1 it then depends on AcStatus and on
 * where the current time falls between StartTime and EndTime. Rows share the
 * list_item_shop_activity layout and are recycled through a ViewHolder under R.id.view_holder_tag,
 * with the current ShopActivity as the plain tag.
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
import info.evdedor.sdk.models.ShopActivity;

import java.util.Date;
import java.util.List;

public class ShopActivityListItemAdapter extends BaseAdapter {

    private Context context;

    /**
     * Elements must be ShopActivity objects for the casts in getItem, getItemId and getView.
     */
    private List<Object> items;

    public ShopActivityListItemAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public ShopActivity getItem(int position) {
        return (ShopActivity)this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((ShopActivity)this.items.get(position)).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView != null) {
            // Recycled row: reuse the holder saved when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_shop_activity, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }

        ShopActivity item = (ShopActivity) this.items.get(position);
        viewHolder.tvTitle.setText(item.Title);
        // AcType 1 to 4 select one of four ad-type strings. Any other code clears the text, so a
        // recycled row does not keep an old type.
        switch (item.AcType) {
            case 1:
                viewHolder.tvType.setText(R.string.public_ad_time);
                break;
            case 2:
                viewHolder.tvType.setText(R.string.public_ad_free);
                break;
            case 3:
                viewHolder.tvType.setText(R.string.public_ad_activity);
                break;
            case 4:
                viewHolder.tvType.setText(R.string.public_ad_recommand);
                break;
            default:
                viewHolder.tvType.setText("");
                break;
        }

        // BillsStatus 0, 2 and 3 set a fixed label plus the creation time and return at once. Code
        // 1 and any other code fall through to the shared tail below, which also writes the
        // creation time.
        switch (item.BillsStatus) {
            case 0:
                viewHolder.tvStatus.setText("草稿");
                viewHolder.tvDateTime.setText(StringUtils.timeFormat(item.CreateTime, "yyyy-MM-dd HH:mm"));
                convertView.setTag(item);
                return convertView;
            case 1:
                switch (item.AcStatus) {
                    case 2:
                        // Only AcStatus 2 looks at the clock. With StartTime 10:00 and EndTime
                        // 18:00, 09:00 gives the not-started label and 19:00 the ended label.
                        // 12:00, or exactly 10:00, gives the in-progress label, since before and
                        // after are both false at a boundary.
                        Date now = new Date();
                        if (now.before(item.StartTime)) {
                            viewHolder.tvStatus.setText("未开始");
                            break;
                        }

                        if (now.after(item.EndTime)) {
                            viewHolder.tvStatus.setText("已结束");
                            break;
                        }

                        viewHolder.tvStatus.setText("进行中");
                        break;
                    case 3:
                        viewHolder.tvStatus.setText("已下架");
                        break;
                    // Any AcStatus other than 2 or 3 clears the status.
                    default:
                        viewHolder.tvStatus.setText("");
                        break;
                }
                break;
            case 2:
                viewHolder.tvStatus.setText("申请中");
                viewHolder.tvDateTime.setText(StringUtils.timeFormat(item.CreateTime, "yyyy-MM-dd HH:mm"));
                convertView.setTag(item);
                return  convertView;
            case 3:
                viewHolder.tvStatus.setText("已作废");
                viewHolder.tvDateTime.setText(StringUtils.timeFormat(item.CreateTime, "yyyy-MM-dd HH:mm"));
                convertView.setTag(item);
                return convertView;
            default:
                viewHolder.tvStatus.setText("");
                break;
        }
        // Reached only for BillsStatus 1 or an unknown code.
        viewHolder.tvDateTime.setText(StringUtils.timeFormat(item.CreateTime, "yyyy-MM-dd HH:mm"));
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
