/*
 * Fills each booking row with the booker's name and phone, the booking id and the creation time,
 * recycling rows through a ViewHolder kept under a tag key. Entries of the object list are cast to
 * BookingListApi. Tapping the name opens the booking's management details by shop and booking id,
 * and tapping the phone starts the dialer with that number.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.BookingListApi;

import java.util.List;

public class SubscribeListItemAdapter extends BaseAdapter {

    private Context context;
    private List<Object> items;

    public SubscribeListItemAdapter(Context context,
                                    List<Object> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BookingListApi getItem(int position) {
        return (BookingListApi) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // BookingId is the row id and is also shown as the order code.
        return ((BookingListApi) items.get(position)).BookingId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view != null) {
            // A recycled row reuses the holder stored under view_holder_tag, while a new row is
            // inflated unattached and stores its holder there.
            viewHolder = (ViewHolder) view.getTag(R.id.view_holder_tag);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.manage_subscribe_list,
                    parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(R.id.view_holder_tag, viewHolder);
        }
        final BookingListApi item = (BookingListApi) items.get(position);
        viewHolder.tvName.setText(item.UserName);
        // Both listeners are set again on each bind so a recycled row acts on the booking it now
        // shows.
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	UIHelper.showManageSubscribeInfo(context, item.ShopId, item.BookingId);
            }
        });
        viewHolder.phone.setText(item.UserPhone);
        viewHolder.phone.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		UIHelper.startDialer(context, item.UserPhone);
        	}
        });       
        viewHolder.tvOrderCode.setText(Long.toString(item.BookingId));
        // CreateTime is shown as received, with no date formatting applied.
        viewHolder.tvOrderDate.setText(item.CreateTime);
        // The plain tag holds the booking, which is separate from the keyed holder tag.
        view.setTag(item);
        return view;
    }

    static class ViewHolder {
    	Context context;
        @InjectView(R.id.tvOrderDate)
        TextView tvOrderDate;
        @InjectView(R.id.tvOrderCode)
        TextView tvOrderCode;
        @InjectView(R.id.tvSex)
        TextView sex;        
        @InjectView(R.id.tvName)
		Button tvName;
    	@InjectView(R.id.btPhone)
        Button phone;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
