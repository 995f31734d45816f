/*
 * Shows ActivitySignUpRecord entries as list rows. Each row gets its activity title, its creation
 * date and its sign-up id behind a fixed label. Rows are recycled through a ViewHolder kept under
 * the view_holder_tag key. The bound record is kept as the row's plain tag, and getItemId reports
 * each record's SignId.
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

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.sdk.models.ActivitySignUpRecord;

import java.util.List;

public class UserActivitySignupListItemAdapter extends BaseAdapter {

    private Context context;
    private List<Object> items;

    /**
     * context is used to inflate rows. items is stored by reference, and every element must be an
     * ActivitySignUpRecord.
     */
    public UserActivitySignupListItemAdapter(Context context, List<Object> items, AppContext applicationContext) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ActivitySignUpRecord getItem(int position) {
        return (ActivitySignUpRecord) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the record's SignId, so a record with SignId 42 gets id 42.
        return ((ActivitySignUpRecord) items.get(position)).SignId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView != null) {
            // A recycled row reuses the holder stored when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.shop_activity_signup_record_list_item_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }

        ActivitySignUpRecord item = (ActivitySignUpRecord) items.get(position);

        viewHolder.tvTitle.setText(item.ActivityTitle);
        viewHolder.tvNumber.setText(item.Status);
        // The pattern keeps only the date, with no time of day.
        viewHolder.tvSignupTime.setText(StringUtils.timeFormat(item.CreateTime, "yyyy-MM-dd"));
        // The fixed label prefix is joined to SignId, so SignId 42 shows the label followed by 42.
        viewHolder.tvNumber.setText("报名编号：" + item.SignId);
        convertView.setTag(item);

        return convertView;
    }

    /**
     * Caches the row's title, number and time views. The constructor fills them through the
     * matching ViewInjector.
     */
    static class ViewHolder {
        @InjectView(R.id.tvTitle)
        TextView tvTitle;
        @InjectView(R.id.tvNumber)
        TextView tvNumber;
        @InjectView(R.id.tvSignupTime)
        TextView tvSignupTime;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
