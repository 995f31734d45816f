/*
 * Fills each row of an activity sign-up list from a list of plain objects, reusing inflated rows
 * through a ViewHolder kept under a tag key. Every entry is cast to ActivitySignUpRecord, so the
 * list must hold only such records. Tapping a row's name opens that record's details, and tapping
 * its phone passes the number to the dialer.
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
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.ActivitySignUpRecord;

import java.util.List;

public class ShopActivitySignUpListItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's own list, not a copy, so getCount and getView see whatever it holds at
     * the time they are called.
     */
    private List<Object> items;

    public ShopActivitySignUpListItemAdapter(Context context,
            List<Object> items, AppContext appContext) {
        super();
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
        // The sign-up id is the row id and is also the code shown in subCode.
        return ((ActivitySignUpRecord) items.get(position)).SignId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder under view_holder_tag. A new row is inflated
        // without attaching it to the parent, and its holder is stored under that key.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag(R.id.view_holder_tag);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.acuser_subs_list,
                    parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(R.id.view_holder_tag, viewHolder);
        }
        final ActivitySignUpRecord item = (ActivitySignUpRecord) items.get(position);

        viewHolder.title.setText(item.ActivityTitle);
        viewHolder.status.setText(item.Status);
        viewHolder.name.setText(item.Name);
        viewHolder.phone.setText(item.Phone);
        // Gender 1 shows 男, and any other value, including 0, shows 女.
        String gender="女";
        if (item.Gender==1)
        {
        	gender="男";
        }
        viewHolder.sex.setText(gender);
        // CreateTime goes through StringUtils.timeFormat with a year-month-day pattern.
        viewHolder.subDate.setText(StringUtils.timeFormat(item.CreateTime, "yyyy-MM-dd"));
        viewHolder.subCode.setText(String.valueOf(item.SignId));
        // Listeners are set again on every bind so that a recycled row acts on the record it now
        // shows, captured here as the final item.
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivitySignUpInfo(context, item);
            }
        });
        viewHolder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	UIHelper.startDialer(context, item.Phone);
            }
        });
        // The plain tag holds the bound record. It is a separate slot from the keyed holder tag,
        // so setting it leaves the holder in place.
        view.setTag(item);
        return view;
    }

    static class ViewHolder {
		@InjectView(R.id.btPhone)
        TextView phone;
		@InjectView(R.id.tvStatus)
        TextView status;
		@InjectView(R.id.tvName)
        TextView name;
		@InjectView(R.id.tvSex)
        TextView sex;
		@InjectView(R.id.tvSubCode)
        TextView subCode;	
		@InjectView(R.id.tvSubDate)
		TextView subDate; 
		@InjectView(R.id.tvAcTitle)
		TextView title; 

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
